/*
 * Loads a synonym file in which each line is a semicolon-separated group of words, and answers
 * lookups against it. The path constructor reads the file once through lerArq and splits it into
 * lines. procuraSinonimo gathers every word of every group that contains the search term, and the
 * two-argument overload keeps only the first few. Lookups need the path constructor, since the
 * no-argument one leaves linhas unset.
 */
package gui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class Thesaurus {

	private String texto;
	private String[] linhas;
	
	public Thesaurus() {
	
	}

	public Thesaurus(String enderecoArquivo) {
		
		this.texto = this.lerArq(enderecoArquivo);
		// If reading failed, lerArq returns null and the thesaurus has no lines.
		this.linhas = this.texto == null ? new String[0] : this.texto.split("\n");
		
	}
	
    private String lerArq(String endereco)
    {	    		        
        String  linha = "",
                linhaAux = "";
        
        try
        {
            Reader reader = new InputStreamReader(new FileInputStream(endereco));
            BufferedReader leitor = new BufferedReader(reader);
            			      
	        // A line break is put before every line, so lines a;b and c become text that begins
	        // with a line break and splits into an empty entry, a;b and c.
	        while((linhaAux = leitor.readLine()) != null)
	        {
	            linha += "\n" + linhaAux;
	        }
	        
	        leitor.close();
            reader.close();

        }
        catch(Exception e){
        	e.printStackTrace();
            linha = null;
        }
        
        return linha;
    }
    
    private boolean verificaSePalavraJaFoi(String palavra,
                                   ArrayList<String> listaDePalavrasQueJaForam)
    {
    	boolean jaFoi = false;
    	
    	for(int i=0;i<listaDePalavrasQueJaForam.size();i++) {
    		
    		// Case-sensitive, unlike the matching in procuraSinonimo, so Casa and casa are kept as
    		// separate entries.
    		if(palavra.equals(listaDePalavrasQueJaForam.get(i))) {
    			
    			jaFoi = true;
    			
    		}
    		
    	}
    	
    	return jaFoi;
    	
    }
    
    public ArrayList<String> procuraSinonimo(String palavraBuscada) {
    	
    	ArrayList<String> listaSinonimos = new ArrayList<String>();
    	String[] palavras;
    	String[] sinonimos;
    	 	
    	for(int i=0;i<linhas.length;i++) {
    		
    		palavras = linhas[i].split(";");

    		for(int j=0;j<palavras.length;j++) {
    			
    			// A match ignores case and adds the whole group, the search term included; with
    			// groups carro;auto;veiculo and veiculo;onibus, searching VEICULO gives [carro,
    			// auto, veiculo, onibus].
    			if(palavras[j].equalsIgnoreCase(palavraBuscada)) {
    				
    		    	sinonimos = linhas[i].split(";");
    		    	
    		    	for(int j2=0;j2<palavras.length;j2++) {
    		    		
    		    		if(!verificaSePalavraJaFoi(sinonimos[j2],listaSinonimos)) {
    		    			
    		    			listaSinonimos.add(sinonimos[j2]);
 
    		    		}

    		    	}    				
    				
    			}
    			
    		}
    		    		
    	}
    	
    	if(!listaSinonimos.isEmpty()) {
    		return listaSinonimos;
    	} else {
    		listaSinonimos = new ArrayList<String>();
    	}
    	
    	return listaSinonimos;
    	
    } 
    
    public ArrayList<String> procuraSinonimo(String palavraBuscada, int maxPalavras) {
    	
    	ArrayList<String> sinonimos = procuraSinonimo(palavraBuscada);
    	ArrayList<String> novaLista = new ArrayList<String>();

    	if(sinonimos == null) {
    		return null;
    	}
    	
    	int tamanhoDoLoop = 0;
    	
    	// Example: a max of 3 with 5 synonyms copies the first 3; zero or a negative max gives an
    	// empty list.
    	if(maxPalavras < sinonimos.size()) {
    		
    		tamanhoDoLoop = maxPalavras;
    		
    	} else {
    		
    		tamanhoDoLoop = sinonimos.size();
    		
    	}
    	
    	for(int i=0;i<tamanhoDoLoop;i++) {
    		
    		novaLista.add(sinonimos.get(i));
    		
    	}
    	
    	return novaLista;
    	
    }    
    
}
