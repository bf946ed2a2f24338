/*
 * Asks for a file name, writes the graph as GraphML to that name plus ".xml", then writes the base
 * to that name plus "_Base.txt". Each base line holds one token's fields, each followed by
 * "SEPARADOR", which is the format OpenGraphAction parses. The companion file is created even when
 * there is no base, and then stays empty.
 */
package grafo;

import conf.Configuracoes;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

import minerador.Base;

import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLWriter;

public final class SaveGraphAction extends AbstractAction {

    private JFileChooser fc;
    private Graph g;
    /**
     * Static, so the English label set by one constructor holds for later instances.
     */
    private static String SAVE_GRAPH = "Salvar Grafo...";
    private static final String SAVE_FILE_EXTENSION = ".xml";
    private static final String SAVE_BASE = "_Base.txt";
    private Base minhaBase;

    protected SaveGraphAction(Graph g, Base base) {
        this.g = g;
        if (Configuracoes.IDIOMA == 2) {
            SAVE_GRAPH = "Save graph";
        }

        this.minhaBase = base;
        putValue(Action.NAME, SAVE_GRAPH);
    }

    protected SaveGraphAction(Graph g) {
        this.g = g;
        if (Configuracoes.IDIOMA == 2) {
            SAVE_GRAPH = "Save graph";
        }

        this.minhaBase = null;
        putValue(Action.NAME, SAVE_GRAPH);
    }

    public void actionPerformed(ActionEvent ae) {
        fc = new JFileChooser();
        fc.setFileFilter(new XMLFilter());
        int returnVal = fc.showSaveDialog(fc);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // A name typed with ".xml" is taken without it, so that "g.xml" saves "g.xml" and
            // "g_Base.txt", the names OpenGraphAction reads.
            file = new File(file.getParentFile(), file.getName().replaceAll("(.)\\.xml$", "$1"));
            try {

                try {
                    // ".xml" is appended, so "g" becomes "g.xml".
                    new GraphMLWriter().writeGraph(g, file.getCanonicalPath() + SAVE_FILE_EXTENSION);

                } catch (IOException ex) {
                    Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (DataIOException ex) {
                Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The base is written even if writing the graph failed.
            try {

                File fileBase = new File(file.getCanonicalPath() + SAVE_BASE);
                // FileWriter replaces any earlier contents of the file.
                if (!fileBase.exists()) {
                    fileBase.createNewFile();
                }

                FileWriter fw = new FileWriter(fileBase.getAbsoluteFile());
                BufferedWriter bw = new BufferedWriter(fw);


                // the single-argument constructor leaves no base to write
                for (int i = 0; minhaBase != null && i < minhaBase.size(); i++) {
                    String dados = "";
                    // Fields are looked up by the token's lexema. The trailing "SEPARADOR" after
                    // the last field is dropped again by split on reading.
                    for (int j = 0; j < minhaBase.getInformacoes(minhaBase.get(i).getLexema()).size(); j++) {
                        dados += minhaBase.getInformacoes(minhaBase.get(i).getLexema()).get(j) + "SEPARADOR";
                    }

                    bw.write(dados);
                    bw.newLine();

                }
                // Closing flushes the buffered lines to the file.
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
