/*
 * Opens an 800x600 read-only About window at the screen origin, with text from a classpath
 * resource beside this class. Language code 2 selects sobre2.txt and any other value selects
 * sobre.txt. Each line read through Arquivo is appended with a trailing newline. Read errors are
 * only printed, leaving the text empty or partial, and the window is still shown.
 */
package gui;

import io.Arquivo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Sobre extends JFrame {

    private static final long serialVersionUID = 4844935447748934825L;
    private Container container = getContentPane();
    private JScrollPane scrollAreaTexto;
    private JTextArea areaTexto;

    public Sobre(int idioma) {
        super(".:: SOBEK ::.");
        setLocation(0, 0);
        setSize(800, 600);
        setLayout(new BorderLayout());
        scrollAreaTexto = new JScrollPane();
        scrollAreaTexto.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollAreaTexto.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        areaTexto = new JTextArea();
        areaTexto.setEditable(false);
        Arquivo arquivo = new Arquivo(null);
        ArrayList<String> linhasArquivo = null;
        if (idioma == 2) {
            try {
                // getResourceAsStream resolves the name relative to this class's package and
                // returns null when the resource is absent.
                linhasArquivo = arquivo.extrairLinhasTextoApplet(getClass().getResourceAsStream("sobre2.txt"));
                for (int i = 0; i < linhasArquivo.size(); i++) {
                    areaTexto.append(linhasArquivo.get(i) + "\n");
                }
            } catch (FileNotFoundException fnfE) {
                fnfE.printStackTrace();
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }

        } else {
            try {
                linhasArquivo = arquivo.extrairLinhasTextoApplet(getClass().getResourceAsStream("sobre.txt"));
                for (int i = 0; i < linhasArquivo.size(); i++) {
                    areaTexto.append(linhasArquivo.get(i) + "\n");
                }
            } catch (FileNotFoundException fnfE) {
                fnfE.printStackTrace();
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }

        }

        // Adding to the viewport makes the text area the scrolled view; container is the content
        // pane fetched when the fields were initialised.
        scrollAreaTexto.getViewport().add(areaTexto);
        container.add(scrollAreaTexto);
        setVisible(true);
    }

}
