package grafo;

import conf.Configuracoes;

import gui.Sobre;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import minerador.Base;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.ItemAction;
import prefuse.action.RepaintAction;
import prefuse.action.assignment.ColorAction;
import prefuse.action.assignment.DataSizeAction;
import prefuse.action.layout.graph.ForceDirectedLayout;
import prefuse.activity.Activity;
import prefuse.controls.DragControl;
import prefuse.controls.PanControl;
import prefuse.controls.WheelZoomControl;
import prefuse.controls.ZoomControl;
import prefuse.data.Graph;
import prefuse.data.Node;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLReader;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.util.PrefuseLib;
import prefuse.util.io.IOLib;
import prefuse.visual.VisualItem;

/**
 * The concept graph window: the graph, the texts of the clicked concept on the right, and the
 * buttons to add a node, open, save, change the clicked node's image and show the about text.
 */
public class GraphViewImages extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The visualization shown, with the focus groups "maintrans" (hover) and "subtrans" (click). */
    public static Visualization m_vis;
    /** Raised when a focus group changes, so that GraphTransparencyFilter swaps images once. */
    public static boolean swapFlag = false;
    public static JFrame frame;
    /** Row of the node clicked last, -1 before any click. */
    public static int focusNode = -1;
    /** The "color", and so the size, that a new node gets. */
    public static int newNodeSize = 1;

    private static final String GRAPH = "graph";
    private static final String NODES = "graph.nodes";
    private static final String EDGES = "graph.edges";

    private final Graph g;

    public GraphViewImages(Graph g, Base base, boolean imagem) {
        super(new BorderLayout());
        this.g = g;
        boolean ingles = Configuracoes.IDIOMA == 2;
        focusNode = -1;

        m_vis = new Visualization();
        m_vis.add(GRAPH, g);
        m_vis.setInteractive(EDGES, null, false);
        m_vis.addFocusGroup("maintrans");
        m_vis.addFocusGroup("subtrans");

        LabelRenderer rotulo = new LabelRenderer("name", "image") {
            // A node shows its image only when there is one to read.
            @Override
            protected String getImageLocation(VisualItem item) {
                String local = super.getImageLocation(item);
                return urlDaImagem(local) != null ? local : null;
            }
        };
        rotulo.setRoundedCorner(8, 8);
        rotulo.setMaxImageDimensions(60, 60);
        m_vis.setRendererFactory(new DefaultRendererFactory(rotulo));

        DataSizeAction tamanho = new DataSizeAction(NODES, "color");
        tamanho.setMaximumSize(3);
        ActionList animacao = new ActionList(Activity.INFINITY);
        animacao.add(new ColorAction(NODES, VisualItem.FILLCOLOR, ColorLib.rgb(200, 220, 255)));
        animacao.add(new ColorAction(NODES, VisualItem.STROKECOLOR, ColorLib.gray(100)));
        animacao.add(new ColorAction(NODES, VisualItem.TEXTCOLOR, ColorLib.gray(0)));
        animacao.add(new ColorAction(EDGES, VisualItem.STROKECOLOR, ColorLib.gray(150)));
        animacao.add(tamanho);
        animacao.add(new ForceDirectedLayout(GRAPH));
        // Nodes placed by hand (posx/posy, from a drag or a saved graph) stay where they were put.
        animacao.add(new ItemAction(NODES) {
            @Override
            public void process(VisualItem item, double frac) {
                if (item.getDouble("posx") != 0 || item.getDouble("posy") != 0) {
                    item.setFixed(true);
                    PrefuseLib.setX(item, null, item.getDouble("posx"));
                    PrefuseLib.setY(item, null, item.getDouble("posy"));
                }
            }
        });
        animacao.add(new GraphTransparencyFilter(g));
        animacao.add(new RepaintAction());
        m_vis.putAction("animacao", animacao);

        JTextPane nodeInfo = new JTextPane();
        nodeInfo.setEditable(false);
        JScrollPane textos = new JScrollPane(nodeInfo);
        textos.setPreferredSize(new Dimension(300, 600));

        Display display = new Display(m_vis);
        display.setPreferredSize(new Dimension(700, 600));
        display.pan(350, 300);
        display.setHighQuality(true);
        display.addControlListener(new DragControl());
        display.addControlListener(new PanControl());
        display.addControlListener(new ZoomControl());
        display.addControlListener(new WheelZoomControl());
        display.addControlListener(new GraphControl(nodeInfo, base, g));

        JButton mudarImagem = new JButton(ingles ? "Change image" : "Mudar imagem");
        mudarImagem.addActionListener(e -> mudarImagem());
        JButton sobre = new JButton(ingles ? "About" : "Sobre");
        sobre.addActionListener(e -> new Sobre(Configuracoes.IDIOMA).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
        JPanel botoes = new JPanel();
        botoes.add(new JButton(new AddNodeAction(this, g, imagem)));
        botoes.add(new JButton(new OpenGraphAction(g)));
        botoes.add(new JButton(new SaveGraphAction(g, base)));
        botoes.add(mudarImagem);
        botoes.add(sobre);

        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, display, textos), BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);
    }

    /**
     * Turns the entries "lexema;ocorrencias;relacionado;..." into GraphML and shows the graph; with
     * images, each node's translucent copy is written to its "transparent" path for the fading.
     */
    public static void mostrarGrafo(ArrayList<String> entradas, Base base, boolean imagens)
            throws IOException, DataIOException {
        String graphML = new GraphXMLWriter("grafo.xml", "UTF-8", imagens).write(entradas);
        Graph g = new GraphMLReader().readGraph(new ByteArrayInputStream(graphML.getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; imagens && i < g.getNodeCount(); i++) {
            saveImage(makeTranslucentImage(g.getNode(i).getString("original"), 0.5f), g.getNode(i).getString("transparent"));
        }
        generateGraph(g, base, true, imagens);
    }

    /**
     * Shows the graph in a window; limpa closes the window shown before, and imagem looks up
     * images for new nodes.
     */
    public static void generateGraph(Graph g, Base base, boolean limpa, boolean imagem) {
        if (limpa && frame != null) {
            m_vis.cancel("animacao");
            frame.dispose();
        }
        frame = new JFrame(Configuracoes.IDIOMA == 2 ? "Concept graph" : "Grafo de conceitos");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(new GraphViewImages(g, base, imagem));
        frame.pack();
        frame.setVisible(true);
        m_vis.run("animacao");
    }

    /**
     * Asks for the clicked node's new image, a URL or a file, and makes its translucent copy.
     */
    private void mudarImagem() {
        if (focusNode < 0) {
            return;
        }
        Node node = g.getNode(focusNode);
        JTextField endereco = new JTextField(30);
        JPanel painel = new JPanel();
        painel.add(endereco);
        painel.add(new JButton(new ChooseImageAction(endereco)));
        String titulo = (Configuracoes.IDIOMA == 2 ? "Image of " : "Imagem de ") + node.getString("name");
        if (JOptionPane.showConfirmDialog(this, painel, titulo, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            String transparente = "./images/transparent-" + node.getString("name") + ".jpg";
            node.setString("image", endereco.getText());
            node.setString("original", endereco.getText());
            saveImage(makeTranslucentImage(endereco.getText(), 0.5f), transparente);
            node.setString("transparent", transparente);
            swapFlag = true;
        }
    }

    /**
     * The URL of an image given as a URL or a file path, or null when there is none to read.
     */
    private static URL urlDaImagem(String local) {
        return local == null ? null : IOLib.urlFromString(local);
    }

    /**
     * The image at the location drawn with the given alpha, or null when none can be read.
     */
    public static BufferedImage makeTranslucentImage(String location, float alpha) {
        try {
            URL url = urlDaImagem(location);
            BufferedImage original = url == null ? null : ImageIO.read(url);
            if (original == null) {
                return null;
            }
            BufferedImage translucida = new BufferedImage(original.getWidth(), original.getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = translucida.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            g2.drawImage(original, 0, 0, null);
            g2.dispose();
            return translucida;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the image as a JPEG, over white since JPEG has no alpha, making its folder. A null
     * image writes nothing.
     */
    public static void saveImage(BufferedImage image, String path) {
        if (image == null) {
            return;
        }
        File arquivo = new File(path);
        if (arquivo.getParentFile() != null) {
            arquivo.getParentFile().mkdirs();
        }
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = rgb.createGraphics();
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());
        g2.drawImage(image, 0, 0, null);
        g2.dispose();
        try {
            ImageIO.write(rgb, "jpg", arquivo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
