/*
 * Static helpers that link tagging, synonym lookup and tag filtering. captureTagsFromText tags
 * text either locally through ExecutaTagger or through a remote service, chosen by
 * Configuracoes.versaoFull, then keeps one pair per listed concept. getLessFrequencySynonyms finds
 * concepts that are synonyms of one another and collects the one with the lower count in the
 * gerenciador base. It uses the Thesaurus file for Portuguese and a WordNet dictionary for
 * English. generateTagList turns option keys into TreeTagger tag names for the language, with code
 * 2 meaning English and any other value Portuguese.
 */
package gui;

import conf.Configuracoes;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.annolab.tt4j.TreeTaggerException;

import sistema.Gerenciador;

public class TreeTaggerFunctions {

	private static final long serialVersionUID = 1L;

	public TreeTaggerFunctions(Gerenciador gerenciador) {

	}

	public static ArrayList<String[]> captureTagsFromText(int idioma,
			String strTexto, String conceitos) throws IOException,
			TreeTaggerException {

		ArrayList<String[]> tags = new ArrayList<String[]>();

		// The full version runs TreeTagger locally; otherwise the text is posted to a remote
		// service, whose failures give an empty list rather than an exception.
		if (Configuracoes.versaoFull) {

			// Code 2 passes false to tagger, which selects the English model.
			if (idioma == 2) {

				ExecutaTagger tt = new ExecutaTagger();
				tags = tt.tagger(strTexto, false);
				tags = getOnlyConcepts(tags, conceitos);

			} else {

				ExecutaTagger tt = new ExecutaTagger();
				tags = tt.tagger(strTexto, true);
				tags = getOnlyConcepts(tags, conceitos);

			}

		} else {

			if (idioma == 2) {

				tags = new TreeTaggerServidor().getTagsIngles(strTexto,
						"http://servidor.example/respostaIngles.php");

				tags = getOnlyConcepts(tags, conceitos);

			} else {

				tags = new TreeTaggerServidor().getTagsPortugues(strTexto,
						"http://servidor.example/respostaPortugues.php");

				tags = getOnlyConcepts(tags, conceitos);

			}

		}

		return tags;

	}

	private static ArrayList<String[]> getOnlyConcepts(
			ArrayList<String[]> tags, String conceitos) {

		ArrayList<String[]> tagsDeRetorno = new ArrayList<String[]>();

		// Concepts arrive joined by <>, as in casa<>carro.
		String[] conceitosSeparados = conceitos.split("<>");

		for (int i = 0; i < tags.size(); i++) {

			for (int j = 0; j < conceitosSeparados.length; j++) {

				// Token comparison is exact and case-sensitive, and pairs keep the tagger's order.
				if (tags.get(i)[0].equals(conceitosSeparados[j])) {

					tagsDeRetorno.add(tags.get(i));

				}

			}

		}

		// Keeps only the first pair for each token: with casa/NOM, carro/NOM, casa/V and concepts
		// casa<>carro the result is [casa NOM, carro NOM].
		ArrayList<String[]> tagsSemRepeticao = new ArrayList<String[]>();

		boolean jaExiste = false;

		for (int i = 0; i < tagsDeRetorno.size(); i++) {

			for (int j = 0; j < tagsSemRepeticao.size(); j++) {

				if (tagsDeRetorno.get(i)[0].equals(tagsSemRepeticao.get(j)[0])) {

					jaExiste = true;

				}

			}

			if (!jaExiste) {

				tagsSemRepeticao.add(tagsDeRetorno.get(i));

			} else {

				// The flag lives outside the loop, so it must be reset here; otherwise every item
				// after the first repeat would be dropped.
				jaExiste = false;

			}

		}

		return tagsSemRepeticao;

	}

	public static ArrayList<String> getSynonyms(IDictionary dict, String conceito) {

		ArrayList<String> listaSinonimos = new ArrayList<String>();

		// dict is used only by the full version; the remote lookup ignores it.
		if (Configuracoes.versaoFull) {

			listaSinonimos = new WordNetMIT().getSynonyms(dict, conceito);

		} else {

			listaSinonimos = new ThesaurusInglesServidor().ThesaurusIngles(
					conceito, "http://servidor.example/respostaThesaurus.php");

		}

		return listaSinonimos;

	}

	public static ArrayList<String> getLessFrequencySynonyms(int idioma,
			Gerenciador gerenciador, String conceitos) {

		ArrayList<String> lessFrequencySynonyms = new ArrayList<String>();
		ArrayList<String> synonyms = new ArrayList<String>();
		float frequencia = 0;
		// Index i of this list is also used as an index into gerenciador.getBase(), so base
		// entries must follow the same order as the concepts.
		String[] ListaDeConceitos = conceitos.split("<>");

		String path = "";

		try {

			path = new File(".").getCanonicalPath();

		} catch (IOException e) {

			System.out.println("Erro ao ler o Thesaurus!");
			e.printStackTrace();

		}

		// Both branches read from Thesaurus/ under the working directory.
		path += File.separator + "Thesaurus" + File.separator;			

		if (idioma != 2) {

			Thesaurus thesaurus = new Thesaurus(path + "Thesaurus.txt");

			for (int i = 0; i < ListaDeConceitos.length; i++) {

				// The Thesaurus result includes the term itself, which the i-versus-k check below
				// excludes; concepts without synonyms are skipped.
				synonyms = thesaurus.procuraSinonimo(ListaDeConceitos[i]);
				if (!synonyms.isEmpty())
					frequencia = gerenciador.getBase().get(i)
							.getOcorrencias();
				else
					continue;
				for (int j = 0; j < synonyms.size(); j++) {
					for (int k = 0; k < ListaDeConceitos.length; k++) {
						// The non-short-circuit & evaluates both comparisons; the test holds when
						// concept k is a synonym of concept i and a different word.
						if ((ListaDeConceitos[k].equals(synonyms.get(j))) & !ListaDeConceitos[i].equals(ListaDeConceitos[k]))
							if (frequencia < gerenciador.getBase()
									.get(k).getOcorrencias()) {
								// The strictly lower count is added and equal counts add nothing.
								// Each pair is met from both sides, so carro(5) and auto(2), which
								// list each other, add auto at i=0 and again at i=1.
								lessFrequencySynonyms.add(ListaDeConceitos[i]); 
							} else if (frequencia > gerenciador
									.getBase().get(k).getOcorrencias()) {
								lessFrequencySynonyms.add(ListaDeConceitos[k]);

							}
					}

				}

			}

			return lessFrequencySynonyms;

		} else {

			// English reads a WordNet dictionary from the Thesaurus/dict folder through a file
			// URL.
			path +=	"dict";
			
			try {
												
				URL url = new URL("file", null, path);			
				IDictionary dict = new Dictionary(url);			
				dict.open();

				for (int i = 0; i < ListaDeConceitos.length; i++) {

					synonyms = getSynonyms(dict, ListaDeConceitos[i]);

					if(synonyms != null) {
						
						frequencia = gerenciador.getBase().get(i)
									.getFrequencia();							

						for (int j = 0; j < synonyms.size(); j++) {
							
							for (int k = 0; k < ListaDeConceitos.length; k++) {
								
								if ((ListaDeConceitos[k].equals(synonyms.get(j))) & !ListaDeConceitos[i].equals(ListaDeConceitos[k])) {
									
									// Unlike the Portuguese branch, ties go to the else side, so
									// two concepts of equal frequency are each added once, during
									// the other's pass.
									if (frequencia < gerenciador
											.getBase().get(k).getFrequencia()) {
										lessFrequencySynonyms.add(ListaDeConceitos[i]);
									} else {
										lessFrequencySynonyms.add(ListaDeConceitos[k]);
									}
									
								}
								
							}
							
						}
						
					}
					
				}

			} catch (MalformedURLException e) {

				System.out.println("Erro na defini\u00e7\u00e3o da URL do WordNet");

			} catch (IOException e) {

				System.out.println("Erro de IO");
				e.printStackTrace();

			}

			// On an error, the concepts collected before it are still returned.
			return lessFrequencySynonyms;

		}

	}

	/**
	 * Returns the tags for the selected option keys, in the order of the keys.
	 */
	public static ArrayList<String> generateTagList(int idioma, ArrayList<String> tagsSelected) {

		ArrayList<String> tagList = new ArrayList<String>();

		if (idioma == 2) {

			// The same options, with TreeTagger's English tags; English has no PREP+DET or V+P.
			for (int i = 0; i < tagsSelected.size(); i++) {

				// removetodostagspt adds the whole English tag set; selecting it with other keys
				// can repeat tags, and unknown keys add nothing.
				if (tagsSelected.get(i).equals("removetodostagspt")) {

					tagList.addAll(Arrays.asList("JJ", "JJR", "JJS", "RB", "RBR", "RBS", "DT", "PDT", "WDT", "CD",
							"NN", "NNS", "NP", "NPS", "PP", "PP$", "WP", "WP$", "IN", "TO", "MD", "VB", "VBD", "VBG",
							"VBN", "VBP", "VBZ", "VH", "VHD", "VHG", "VHN", "VHP", "VHZ", "VV", "VVD", "VVG", "VVN",
							"VVP", "VVZ", "UH", ",", "SENT"));

				} else {

					if (tagsSelected.get(i).equals("tagadje")) {
						tagList.addAll(Arrays.asList("JJ", "JJR", "JJS"));
					}
					if (tagsSelected.get(i).equals("tagadve")) {
						tagList.addAll(Arrays.asList("RB", "RBR", "RBS"));
					}
					if (tagsSelected.get(i).equals("tagdeterminante")) {
						tagList.addAll(Arrays.asList("DT", "PDT", "WDT"));
					}
					if (tagsSelected.get(i).equals("tagcardinal")) {
						tagList.add("CD");
					}
					if (tagsSelected.get(i).equals("tagsubs")) {
						tagList.addAll(Arrays.asList("NN", "NNS", "NP", "NPS"));
					}
					if (tagsSelected.get(i).equals("tagpronome")) {
						tagList.addAll(Arrays.asList("PP", "PP$", "WP", "WP$"));
					}
					if (tagsSelected.get(i).equals("tagpreposicao")) {
						tagList.addAll(Arrays.asList("IN", "TO"));
					}
					if (tagsSelected.get(i).equals("tagvebos")) {
						tagList.addAll(Arrays.asList("MD", "VB", "VBD", "VBG", "VBN", "VBP", "VBZ", "VH", "VHD", "VHG",
								"VHN", "VHP", "VHZ", "VV", "VVD", "VVG", "VVN", "VVP", "VVZ"));
					}
					if (tagsSelected.get(i).equals("taginterjeicao")) {
						tagList.add("UH");
					}
					if (tagsSelected.get(i).equals("tagvirg")) {
						tagList.add(",");
					}
					if (tagsSelected.get(i).equals("tagsent")) {
						tagList.add("SENT");
					}

				}

			}

		} else {

			// Portuguese uses TreeTagger's coarser tag names, one per option, plus the contracted
			// PREP+DET and V+P.
			for (int i = 0; i < tagsSelected.size(); i++) {

				if (tagsSelected.get(i).equals("removetodostagspt")) {

					tagList.add("ADJ");
					tagList.add("ADV");
					tagList.add("DET");
					tagList.add("CARD");
					tagList.add("NOM");
					tagList.add("P");
					tagList.add("PREP");
					tagList.add("V");
					tagList.add("I");
					tagList.add("VIRG");
					tagList.add("SENT");
					tagList.add("PREP+DET");
					tagList.add("V+P");

				} else {

					if (tagsSelected.get(i).equals("tagadje")) {
						tagList.add("ADJ");
					}
					if (tagsSelected.get(i).equals("tagadve")) {
						tagList.add("ADV");
					}
					if (tagsSelected.get(i).equals("tagdeterminante")) {
						tagList.add("DET");
					}
					if (tagsSelected.get(i).equals("tagcardinal")) {
						tagList.add("CARD");
					}
					if (tagsSelected.get(i).equals("tagsubs")) {
						tagList.add("NOM");
					}
					if (tagsSelected.get(i).equals("tagpronome")) {
						tagList.add("P");
					}
					if (tagsSelected.get(i).equals("tagpreposicao")) {
						tagList.add("PREP");
					}
					if (tagsSelected.get(i).equals("tagvebos")) {
						tagList.add("V");
					}
					if (tagsSelected.get(i).equals("taginterjeicao")) {
						tagList.add("I");
					}
					if (tagsSelected.get(i).equals("tagvirg")) {
						tagList.add("VIRG");
					}
					if (tagsSelected.get(i).equals("tagsent")) {
						tagList.add("SENT");
					}
					// tagprepdet and tagvp are recognised only in this branch.
					if (tagsSelected.get(i).equals("tagprepdet")) {
						tagList.add("PREP+DET");
					}
					if (tagsSelected.get(i).equals("tagvp")) {
						tagList.add("V+P");
					}

				}

			}

		}

		return tagList;

	}

}
