/*
 * Lets the user pick a GraphML .xml file, then loads the companion "_Base.txt" file into a Base of
 * tokens and their field lists. It then reads the graph with prefuse's GraphMLReader and hands
 * graph and base to GraphViewImages.generateGraph. actionPerformed and open follow the same steps;
 * they differ only in the first flag passed on. A missing or unreadable base file is reported on
 * the console, and the graph is still loaded. The base object belongs to the action instance, so
 * tokens from every file opened through it accumulate in one base.
 */
package grafo;

import conf.Configuracoes;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

import minerador.Base;
import minerador.Minerador;
import minerador.Token;

import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLReader;

public final class OpenGraphAction extends AbstractAction {

    private Base base = new Base();
    /**
     * Static, so the constructor and every load replace the graph for all instances.
     */
    private static Graph g;
    private JFileChooser fc;
    /**
     * Static: once a constructor switches it to English, later instances keep that label.
     */
    private static String OPEN_GRAPH = "Abrir Grafo...";
    /**
     * Created once in the constructor and never cleared, so each open appends to it.
     */
    private Base minhaBase;
    private static final String OPEN_BASE = "_Base.txt";

    public OpenGraphAction(Graph g) {
        OpenGraphAction.g = g;
        if (Configuracoes.IDIOMA == 2) {
            OPEN_GRAPH = "Open graph";
        }

        this.minhaBase = new Base();
        putValue(Action.NAME, OPEN_GRAPH);
    }

    public void actionPerformed(ActionEvent ae) {

        fc = new JFileChooser();
        fc.setFileFilter(new XMLFilter());
        // The chooser is passed as its own dialog parent.
        int returnVal = fc.showOpenDialog(fc);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // The companion is the chosen path with its final ".xml" removed, plus "_Base.txt", so
            // "/d/g.xml" becomes "/d/g_Base.txt". It is closed once read, or on an error.
            try (BufferedReader br = new BufferedReader(new FileReader(file.getCanonicalPath().replaceAll("\\.xml$", "") + OPEN_BASE))) {

                String dados = null;
                while ((dados = br.readLine()) != null) {
                    // The literal "SEPARADOR" ends every field in the save format. split drops the
                    // empty piece after the last one, so a saved line "a SEPARADOR b SEPARADOR"
                    // gives two fields.
                    String[] recuperado = dados.split("SEPARADOR");
                    ArrayList<String> info = new ArrayList<String>();
                    // The token drops the "Conceito selecionado: " that starts the first field. A
                    // shorter field throws StringIndexOutOfBoundsException.
                    Token t = new Token(recuperado[0].substring(Minerador.CONCEITO_SELECIONADO.length(), recuperado[0].length()));
                    minhaBase.add(t);
                    // The info list keeps all fields, the first one included with its prefix.
                    for (int i = 0; i < recuperado.length; i++) {
                        info.add(recuperado[i]);
                    }
                    minhaBase.addInformacoes(info);
                }

            } catch (IOException e) {
                System.out.println("Nao foi possivel carregar as informacoes da base. O arquivo nao existe!");
            }

            // Graph loading runs whether or not the base was read.
            try {
                try {

                    // The inner catch takes the IOException from getCanonicalPath, and the outer
                    // one the DataIOException from the reader.
                    g = new GraphMLReader().readGraph(file.getCanonicalPath());
                    System.out.println("Certo");

                    System.out.println("Ok");
                    // Passes false for both flags; open passes the caller's limpa as the first.
                    GraphViewImages.generateGraph(g, minhaBase, false, false);
                } catch (IOException ex) {
                    Logger.getLogger(OpenGraphAction.class.getName()).log(Level.SEVERE, null, ex);
                }

            } catch (DataIOException ex) {

                Logger.getLogger(OpenGraphAction.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    /**
     * Same steps as actionPerformed, but the caller's limpa is passed as generateGraph's first
     * flag.
     */
    public void open(boolean limpa) {
        fc = new JFileChooser();
        fc.setFileFilter(new XMLFilter());
        int returnVal = fc.showOpenDialog(fc);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try (BufferedReader br = new BufferedReader(new FileReader(file.getCanonicalPath().replaceAll("\\.xml$", "") + OPEN_BASE))) {

                String dados = null;
                while ((dados = br.readLine()) != null) {
                    String[] recuperado = dados.split("SEPARADOR");
                    ArrayList<String> info = new ArrayList<String>();
                    // The same prefix removal as in actionPerformed, with the same exception for a
                    // first field shorter than the prefix.
                    Token t = new Token(recuperado[0].substring(Minerador.CONCEITO_SELECIONADO.length(), recuperado[0].length()));
                    minhaBase.add(t);

                    for (int i = 0; i < recuperado.length; i++) {
                        info.add(recuperado[i]);
                    }
                    minhaBase.addInformacoes(info);
                }

            } catch (IOException e) {
                System.out.println("Nao foi possivel carregar as informacoes da base. O arquivo nao existe!");
            }

            try {
                try {

                    g = new GraphMLReader().readGraph(file.getCanonicalPath());
                    System.out.println("Certo");

                    System.out.println("Ok");
                    GraphViewImages.generateGraph(g, minhaBase, limpa, false);
                } catch (IOException ex) {
                    Logger.getLogger(OpenGraphAction.class.getName()).log(Level.SEVERE, null, ex);
                }

            } catch (DataIOException ex) {

                Logger.getLogger(OpenGraphAction.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }
}
