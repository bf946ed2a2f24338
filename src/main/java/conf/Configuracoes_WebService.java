/*
 * Holds the options of a text-mining run as public fields, filled by setters that each receive one
 * flag split into tokens, where t[0] is the flag itself and t[1] its value. Flags without a value
 * just switch a boolean on. HelpText pairs each flag with its description for printHelp, and
 * setAbout prints the about message as a side effect.
 */
package conf;

import java.util.ArrayList;

public class Configuracoes_WebService {

    public int NumeroDeConceitos = 0;

    public int FrequenciaMinima = 0;

    public int NumeroDeOcorrencias = 0;

    public boolean LerDeUmArquivo = false;

    public boolean Thesaurus = false;

    public boolean Imagens = false;

    public boolean Relacoes = false;

    public boolean Grafo = false;

    public boolean SalvarEmArquivo = false;

    public String text = "";

    public String About = null;

    public String Help = null;

    public String Idioma = null;

    /**
     * Each row is {flag, description}; printHelp joins the two directly, so the descriptions carry
     * their own leading space, e.g. "-c Número de Conceitos".
     */
    public static String HelpText[][] = {
                {"-comando", " Signfificado"},
                {"-", ""},
                {"-c", " Número de Conceitos"},
                {"-m", " Frequência Mínima"},
                {"-f", " Ler de um arquivo"},
                {"-e", " Thesaurs"},
                {"-i", " Imagens"},
                {"-r", " Relações"},
                {"-o", " Número de Ocorrências"},
                {"-g", " Grafo"},
                {"-s", " Salvar em Arquivo"},
                {"-a | -about", " Sobre o programa"},
                {"-l", " Idioma"},
                {"-tree", "Tree Tagger"}
            };

    public ArrayList<String> Taggers = new ArrayList<String>();

    /**
     * Starts at index 1 to skip the flag: {"-tree", "a", "b"} appends "a" and "b", and repeated
     * calls keep appending.
     */
    public void setTaggers(String t[]) {
        for (int i = 1; i < t.length; i++) {
            Taggers.add(t[i]);
        }
    }

    /**
     * When only the flag is given (length 1), the previous count is kept; a non-numeric value
     * throws NumberFormatException.
     */
    public void setNumeroConceitos(String t[]) {
        if (t.length > 1) {
            NumeroDeConceitos = Integer.parseInt(t[1]);
        }
    }

    public void setFrequenciaMinima(String t[]) {
        if (t.length > 1) {
            FrequenciaMinima = Integer.parseInt(t[1]);
        }
    }

    public void setLerDeUmArquivo() {
        LerDeUmArquivo = true;
    }

    public void setThesaurs() {
        Thesaurus = true;
    }

    public void setImagens() {
        Imagens = true;
    }

    public void setRelacoes() {
        Relacoes = true;
    }

    /**
     * Reads t[1] without a length check, so t must hold at least two entries; an empty value keeps
     * the previous count.
     */
    public void setNumeroDeOcorrencias(String t[]) {
        if (!t[1].isEmpty()) {
            NumeroDeOcorrencias = Integer.parseInt(t[1]);
        }
    }

    public void setGrafo() {
        Grafo = true;
    }

    public void setSalvarEmArquivo() {
        SalvarEmArquivo = true;
    }

    /**
     * Requires t[1]; the message is printed immediately.
     */
    public void setAbout(String[] t) {
        About = t[1];
        printAbout();
    }

    public void setHelp(String[] t) {
        Help = t[1];
    }

    public void printHelp() {
        for (int i = 0; i < HelpText.length; i++) {
            System.out.println(HelpText[i][0] + HelpText[i][1]);
        }
    }

    public void printAbout() {
        String AboutText = "Mensagem para about.";
        System.out.println(AboutText);
    }

    /**
     * An empty value leaves Idioma unchanged, null by default.
     */
    public void setIdioma(String[] t) {
        if (!t[1].isEmpty()) {
            Idioma = t[1];
        }
    }

    public void setText(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }
}
