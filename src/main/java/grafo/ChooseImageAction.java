/*
 * Button action that lets the user pick an image file and writes its canonical path into the text
 * field given at construction. The label starts in Portuguese and switches to English when
 * Configuracoes.IDIOMA is 2; because the label is static, the switch persists for later instances.
 */
package grafo;

import conf.Configuracoes;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * This class contains the controls used to choose a new image to represent a
 * node in the graph.
 */
public final class ChooseImageAction extends AbstractAction {

    private JFileChooser fc;
    private JTextField address;

    private static String SEARCH_IMAGE = "Procurar Imagem...";

    protected ChooseImageAction(JTextField field) {
        address = field;
        //Internacionalização
        if(Configuracoes.IDIOMA == 2){
            SEARCH_IMAGE = "New image location";
        }
        
        putValue(Action.NAME, SEARCH_IMAGE);
    }

    /**
     * Shows a filechooser, filtered for image extensions
     */
    @Override
    public void actionPerformed(ActionEvent ae) {

        fc = new JFileChooser();
        fc.setFileFilter(new ImageFilter());
        // Only an approved choice changes the field; if the canonical path can't be resolved, the
        // error is logged and the field keeps its old text.
        int returnVal = fc.showOpenDialog(fc);

        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
                address.setText(file.getCanonicalPath());
            } catch (IOException ex) {
                Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
}
