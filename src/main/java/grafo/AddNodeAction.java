package grafo;

import com.google.gson.Gson;

import conf.Configuracoes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import prefuse.data.Graph;
import prefuse.data.Node;

/** 
 * Used for the "add node" button
 */
public final class AddNodeAction extends AbstractAction  {
    
        private GraphViewImages m_view;
        /**
         * Static, so constructing a second AddNodeAction redirects every instance to the last
         * graph passed in.
         */
        private static Graph g;

        private static String nodeName;
        private static JTextField nameEntry;
        
        /**
         * Static labels: once one instance is built with IDIOMA 2, later instances stay in English
         * even if IDIOMA changes.
         */
        private static String ADD_NODE = "Adicionar Nodo";
        private static String DIALOG_TITLE = "Digite o nome do nodo à ser adicionado";
        
        private boolean imagem;
        
        /**
         * Constructor
         * @param view - link to the main graph class
         * @param parent - graph that receives the new nodes
         * @param mode - whether images are used for the nodes
         */
        protected AddNodeAction( GraphViewImages view,Graph parent,boolean mode ) {
            
            //Internacionalização
            if(Configuracoes.IDIOMA == 2){
                ADD_NODE = "Add node";
                DIALOG_TITLE = "New node name";
            }
            
            g = parent;
            m_view = view;
            imagem = mode;
            putValue(javax.swing.Action.NAME,ADD_NODE );
        }
        
        /**
         * Action to take once the button is pressed. 
         * Adds a new node at the graph. When images are enabled, fetches an aproriate image to describe it from google,
         * and also creates a 50% transparent version at transparent-NodeName.jpg.
         */
        public void actionPerformed( java.awt.event.ActionEvent e ) {
            
            // Blocks until the modal dialog closes. Cancel returns "", and nothing is added.
            final String name = getNodeName(m_view);
            if ( name.length() > 0 ) {
                //if the computer is online then search google for the images
                String image = null;
                // The image is looked up only when online and images are enabled. Otherwise the
                // node gets a null image.
                if(GoogleResults.isInternetReachable() && imagem){
                   URL url = null;
                    try {
                            // The name is URL-encoded as UTF-8 so spaces and accented letters
                            // survive in the query.
                            url = new URL(GraphXMLWriter.GOOGLE + URLEncoder.encode(name, "UTF-8") + GraphXMLWriter.KEY);
                    } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (MalformedURLException ex) {
                            Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    

            // Fetch the result; on an error or with no result the node has no image
            GoogleResults results = null;
            try (Reader reader = new InputStreamReader(url.openStream(),"UTF-8")) {
                results = new Gson().fromJson(reader, GoogleResults.class);
            } catch (IOException ex) {
                Logger.getLogger(GraphViewImages.class.getName()).log(Level.SEVERE, null, ex);
            }
                    
                    if (results != null && results.toString().contains("url")) {
                        image = results.getResponseData().getResults().get(0).getUrl(); //after getting it, save the url in the string
                    }
                }
                else{ //if there's no internet
                    image = null;
                }
                
                //After we get what i need, pass it to the graph
                Node node = g.addNode();
                node.setString("name",name);
                node.setInt("color", GraphViewImages.newNodeSize);
                node.setString("image",image);
                node.setString("original",image);
                if(imagem){
                
                
                String url = node.getString("image");
                //transform to a half-transparent image
                BufferedImage loadedImg = GraphViewImages.makeTranslucentImage(url, 0.5f);
                
                //save it in the project
                GraphViewImages.saveImage(loadedImg, "transparent-"+name+".jpg");
                //change the new nodes image to a half transparent version
                node.setString("transparent","transparent-"+name+".jpg");
                }
            }
        }
        
        
        /**
         * This method is used when adding a new node in the graph. It shows a text box and a "confirm" button on the screen
         * to prompt the user for the new node's desired name. If Cancel is pressed, it return an empty string
         */
        private static String getNodeName( Component c ) {
            // Walks up to the enclosing JFrame. If there is none, c ends as null and the dialog
            // has no owner.
            while ( c != null && !(c instanceof JFrame) ) {
                c = c.getParent();
            }
            
            // closing the dialog without a choice counts as cancel
            nodeName = "";
            
            // Modal, so setVisible(true) below returns only after OK or Cancel hides the dialog.
            // That is why nodeName is read afterwards.
            final JDialog dialog = new JDialog((JFrame)c,ADD_NODE,true);
            
            nameEntry = new JTextField();
            
            JButton ok = new JButton("OK");
            // OK starts disabled and is enabled only while the field has text, so OK never yields
            // "". A name of only spaces still counts as text.
            ok.setEnabled(false);
            ok.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    // nodeName is a static field because the anonymous listener cannot assign a
                    // local variable.
                    nodeName = nameEntry.getText();
                    dialog.setVisible(false);
                }
            });
            
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    nodeName = "";
                    dialog.setVisible(false);
                }
            });
            
            nameEntry.getDocument().addDocumentListener(new DocumentListener(){
                public void insertUpdate(DocumentEvent de) { textChanged(); }
                public void removeUpdate(DocumentEvent de) { textChanged(); }
                public void changedUpdate(DocumentEvent de) { textChanged(); }
                private void textChanged() {
                    if ( nameEntry.getDocument().getLength() > 0 ) {
                        ok.setEnabled(true);
                    } else {
                        ok.setEnabled(false);
                    }
                }
            });
            
            JLabel title = new JLabel(DIALOG_TITLE);
            
            Box bbox = new Box(BoxLayout.X_AXIS);
            bbox.add(Box.createHorizontalStrut(5));
            bbox.add(Box.createHorizontalGlue());
            bbox.add(ok);
            bbox.add(Box.createHorizontalStrut(5));
            bbox.add(cancel);
            bbox.add(Box.createHorizontalStrut(5));
            
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(title, BorderLayout.NORTH);
            panel.add(nameEntry, BorderLayout.CENTER);
            panel.add(bbox,BorderLayout.SOUTH);
            panel.setBorder(BorderFactory.createEmptyBorder(5,2,2,2));
            
            dialog.setContentPane(panel);
            dialog.pack();
            dialog.setLocationRelativeTo(c);
            dialog.setVisible(true);
            // Each call builds a new dialog, so it is disposed once the modal wait ends.
            dialog.dispose();
            
            return nodeName;
            
    } 
}
