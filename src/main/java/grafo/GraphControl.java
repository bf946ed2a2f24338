package grafo;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import minerador.Base;
import minerador.Minerador;

import prefuse.Visualization;
import prefuse.controls.ControlAdapter;
import prefuse.data.Graph;
import prefuse.data.Node;
import prefuse.data.tuple.TupleSet;
import prefuse.visual.VisualItem;

/**
 * Hovering a node highlights it and its neighbours through "maintrans". Clicking pins them in
 * "subtrans" and lists the texts that mention the node.
 */
public final class GraphControl extends ControlAdapter {

    /**
     * Painel de texto que exibe as informações do conceito atual
     */
    private final JTextPane nodeInfo;
    private Base minhaBase;
    private Graph g;
    private Visualization vis;
    TupleSet subgroup;
    TupleSet maingroup;

    /**
     * @param nodeInfo Painel de texto onde irão ser colocadas as informações da
     * base para um determinado conceito
     * @param base Base de dados gerada
     * @param g Grafo exibido
     */
    protected GraphControl(JTextPane nodeInfo, Base base, Graph g) {
        this.nodeInfo = nodeInfo;
        this.minhaBase = base;
        this.g = g;
        // Reads the static m_vis, so this must be built after GraphViewImages has set up both
        // focus groups.
        vis = GraphViewImages.m_vis;
        subgroup = vis.getFocusGroup("subtrans"); //retrieve the subgraphs to change the transparency
        maingroup = vis.getFocusGroup("maintrans"); //retrieve the main graph (to get a node + edges displayed properly)
    }

    /**
     * Clears the selected subgraph and gives the focus back to the main frame
     * @param e the type of mouse click
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        subgroup.clear();
        // Every handler that changes a focus group also sets swapFlag.
        GraphViewImages.swapFlag = true;
        GraphViewImages.frame.requestFocusInWindow();
    }
    
 
    /**
     * Used to allow user to rearrange the nodes manually
     * @param e the type of mouse click
     */
     @Override
     public void itemDragged(VisualItem item, MouseEvent e) {
         // Stores the dragged position in posx/posy, so manual placement is kept in the data.
         item.setDouble("posx",item.getX());
         item.setDouble("posy",item.getY());
         }

    /**
     * Shows the node a edges when hovering
     * @param item
     * @param e 
     */
    @Override
    public void itemEntered(VisualItem item, MouseEvent e) {

        maingroup.clear();
        maingroup.addTuple(item.getSourceTuple());

        // Assumes the visual item's row matches the node's row in g.
        Node pivot = g.getNode(item.getRow());

        Iterator i = pivot.neighbors();
        while (i.hasNext()) {
            maingroup.addTuple((Node) i.next());

        }
        GraphViewImages.swapFlag = true;

    }

    /**
     * Hides the nodes edges when the mouse stops hovering
     * @param item
     * @param e
     */
    @Override
    public void itemExited(VisualItem item, MouseEvent e) {
        maingroup.clear();
        GraphViewImages.swapFlag = true;
    }

    /**
     * Left- clicking a node makes it the "glowing" node on the graph, and
     * also displays a list of of texts, in the right-side textbox, that
     * mention it.
     */
    @Override
    public void itemClicked(VisualItem item, MouseEvent e) {

        subgroup.clear();
        subgroup.addTuple(item.getSourceTuple());
        // Remembered as the focused row for GraphViewImages.
        GraphViewImages.focusNode = item.getRow();

        Node pivot = g.getNode(item.getRow());

        Iterator i = pivot.neighbors();
        while (i.hasNext()) {
            subgroup.addTuple((Node) i.next());
        }
        GraphViewImages.swapFlag = true;

        //print out the search
        SimpleAttributeSet red = new SimpleAttributeSet();
        StyleConstants.setForeground(red, Color.RED);
        StyleConstants.setBold(red, true);

        SimpleAttributeSet black = new SimpleAttributeSet();
        StyleConstants.setForeground(black, Color.BLACK);

        SimpleAttributeSet ativo = null;

        String nome = item.getString("name");
        boolean comp = false;
        if (nome.split(" ").length > 1) {
            comp = true;
        }

        ArrayList<String> texto = minhaBase.getInformacoes(nome);

        //clears the right panel
        nodeInfo.setText("");

        for (int s = 0; s < texto.size(); s++) {


            String textoComparacao = texto.get(s).toLowerCase(); //store the text temporarily, so we can mess with it
            int posicao = 0; //current position on "texto.get(s)"
            boolean achou = false;
            int failsafe = 0;

            // First pass searches the text as is. If nothing matches, '-', '@', '.' and '_' become
            // spaces and one more pass runs. For example, "base dados" is then found in
            // "base_dados". Each replacement swaps one char for one char, so indices still line up
            // with the original text used in substring.
            while (!achou && failsafe < 2) {
                int w = -1;

                while ((w = textoComparacao.indexOf(nome.toLowerCase(), w + 1)) != -1) {
                    //checking for prefix or suffix errors
                    if ((w > 0 && new Minerador().ehLetra(textoComparacao.charAt(w - 1))) || (w + nome.length() < textoComparacao.length() && new Minerador().ehLetra(textoComparacao.charAt(w + nome.length())))) {
                        //word mentioned wasn't exactly the one searched, so it is skipped
                    } else {
                        //normal operation
                        try {
                            // Text between the previous hit and this one, in the current style.
                            // The first segment of the first text uses the default style (null).
                            nodeInfo.getDocument().insertString(nodeInfo.getDocument().getLength(), texto.get(s).substring(posicao, w), ativo);
                        } catch (BadLocationException e1) {
                        }
                        int antes = w; //Current position, before mentionning the word
                        // Moves past the hit, so the next search starts after it and posicao marks
                        // the end of the red part.
                        w = w + nome.length(); //Current position, after the occurrence has been mentionned

                        ativo = red;
                        achou = true;
                        try {
                            nodeInfo.getDocument().insertString(nodeInfo.getDocument().getLength(), texto.get(s).substring(antes, w), ativo);
                        } catch (BadLocationException e1) {
                        }

                        posicao = w;
                        // The style carries over to the next text, so later texts start in black,
                        // not the default style.
                        ativo = black;
                    }
                }
                //this word hasn't been found, so we clean it up
                if (!achou) {
                    textoComparacao = textoComparacao.replace('-', ' ').replace('@', ' ').replace('.', ' ').replace('_', ' ');
                    failsafe++;
                }
            }


            //append the rest of the text after the last occurrence
            if (posicao < texto.get(s).length()) {
                try {
                    nodeInfo.getDocument().insertString(nodeInfo.getDocument().getLength(), texto.get(s).substring(posicao, texto.get(s).length()), ativo);
                } catch (BadLocationException e1) {
                }
            }

            //change lines
            try {
                // A line separator ends each text, in the current style.
                nodeInfo.getDocument().insertString(nodeInfo.getDocument().getLength(), System.getProperty("line.separator"), ativo);
            } catch (BadLocationException e1) {
            }
        }
    }
}
