/*
 * Tests the graph window that -g opens. Each test starts the program with -g -r on MainTest.TEXTO,
 * lets the layout run briefly, then cancels the "animacao" action so node positions change only
 * when the test runs it. Helpers find nodes of the source graph by their "name" field and walk the
 * Swing component tree for buttons, text panes and the Display. They also build mouse events at a
 * node's screen position. A button that opens a modal dialog is clicked on its own thread while
 * the test polls for the dialog and answers it on the event thread.
 */
package grafo;

import static main.MainTest.executar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.Sobre;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import main.MainTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import prefuse.Display;
import prefuse.action.Action;
import prefuse.data.Graph;
import prefuse.data.Node;
import prefuse.util.ColorLib;
import prefuse.visual.VisualItem;

/** The graph window of -g, driven through its own display, buttons and dialogs (needs a display). */
public class GraphViewImagesTest {

	/**
	 * Gives each test a fresh folder for saved graphs and images, removed afterwards.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Before
	public void abreOGrafo() throws Exception {
		// With -r the relations between concepts of the same sentence are mined too, and
		// mostraOsConceitosESuasRelacoes expects 15 edges from them.
		executar("-g", "-r", "-t", MainTest.TEXTO);
		pararAnimacao();
	}

	@After
	public void fechaAsJanelas() {
		// Every window is disposed, dialogs and the About window included, because comDialogo
		// takes any showing JDialog and a leftover one would be answered in the next test.
		for (Window janela : Window.getWindows()) {
			janela.dispose();
		}
	}

	/** Lets the layout place the nodes, then stops it so that the test moves them alone. */
	private static void pararAnimacao() throws InterruptedException {
		// Fixed waits: 700 ms for the layout to spread the nodes, then 200 ms more after the
		// cancel before the test reads or moves positions.
		Thread.sleep(700);
		GraphViewImages.m_vis.cancel("animacao");
		Thread.sleep(200);
	}

	private static void animar() {
		// Runs one step of the action directly on this thread, with 0 as its fraction, so the test
		// decides when colours and positions are applied.
		Action animacao = GraphViewImages.m_vis.getAction("animacao");
		animacao.run(0);
	}

	private static Graph grafo() {
		return (Graph) GraphViewImages.m_vis.getSourceData("graph");
	}

	/**
	 * Linear search over the source graph's nodes; gives the first node whose name matches, or
	 * null when none does.
	 */
	static Node no(String nome) {
		Graph g = grafo();
		for (int i = 0; i < g.getNodeCount(); i++) {
			if (g.getNode(i).getString("name").equals(nome)) {
				return g.getNode(i);
			}
		}
		return null;
	}

	private static VisualItem item(String nome) {
		return GraphViewImages.m_vis.getVisualItem("graph.nodes", no(nome));
	}

	/**
	 * getEdge is asked in both directions, so an edge counts whichever of the two concepts is its
	 * source.
	 */
	private static boolean ligados(String a, String b) {
		return grafo().getEdge(no(a), no(b)) != null || grafo().getEdge(no(b), no(a)) != null;
	}

	/**
	 * Depth-first search: the root is tested before its children, and the first match in component
	 * order wins. The casts are made only after isInstance has passed.
	 */
	@SuppressWarnings("unchecked")
	static <T> T achar(Component raiz, Class<T> tipo, Predicate<T> condicao) {
		if (tipo.isInstance(raiz) && condicao.test((T) raiz)) {
			return (T) raiz;
		}
		if (raiz instanceof Container) {
			for (Component filho : ((Container) raiz).getComponents()) {
				T achado = achar(filho, tipo, condicao);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	static JButton botao(Class<?> acao) {
		// Finds the button by the class of its Action rather than by its label, so it works in
		// either language.
		return achar(GraphViewImages.frame, JButton.class, b -> acao.isInstance(b.getAction()));
	}

	/** Presses a button that opens a modal dialog, and answers the dialog once it shows. */
	static void comDialogo(JButton botao, Consumer<JDialog> resposta) throws Exception {
		// doClick on a button that opens a modal dialog does not return until the dialog closes,
		// so the click runs on its own thread while this one polls up to 100 times at 100 ms,
		// about 10 s. If no dialog shows, the answer receives null.
		Thread passo = new Thread(botao::doClick);
		passo.start();
		JDialog dialogo = null;
		for (int i = 0; i < 100 && dialogo == null; i++) {
			Thread.sleep(100);
			for (Window janela : Window.getWindows()) {
				if (janela instanceof JDialog && janela.isShowing()) {
					dialogo = (JDialog) janela;
				}
			}
		}
		// A final copy is needed for the lambda, since dialogo changes inside the loop.
		JDialog achado = dialogo;
		SwingUtilities.invokeAndWait(() -> resposta.accept(achado));
		// The click thread ends only once the dialog has closed, so the assertion checks that the
		// answer really closed it.
		passo.join(10000);
		assertFalse(passo.isAlive());
	}

	private static void escolherArquivo(JButton botao, File arquivo) throws Exception {
		comDialogo(botao, dialogo -> {
			// approveSelection closes the chooser as if its approve button were pressed, so the
			// action goes on with the chosen file.
			JFileChooser escolha = achar(dialogo, JFileChooser.class, c -> true);
			escolha.setSelectedFile(arquivo);
			escolha.approveSelection();
		});
	}

	/**
	 * Sends the display a mouse event at the place of the item, or at a corner for null, on the event
	 * thread, where a real one arrives (from another thread it can deadlock with the painting).
	 */
	private static void mouse(int tipo, VisualItem item, double dx) throws Exception {
		Display display = achar(GraphViewImages.frame, Display.class, d -> true);
		// The display's transform maps the item's layout coordinates to screen pixels, and dx
		// shifts x in layout units first. A drag with dx 150 therefore ends 150 layout units to
		// the right, whatever the zoom.
		Point2D ponto = item == null ? new Point2D.Double(2, 2)
				: display.getTransform().transform(new Point2D.Double(item.getX() + dx, item.getY()), null);
		// Move events carry no button; the others carry button 1 held, with a click count of 1.
		int botao = tipo == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		MouseEvent evento = new MouseEvent(display, tipo, System.currentTimeMillis(), botao, (int) ponto.getX(),
				(int) ponto.getY(), 1, false, MouseEvent.BUTTON1);
		SwingUtilities.invokeAndWait(() -> display.dispatchEvent(evento));
	}

	private static void clicar(VisualItem item) throws Exception {
		// The move comes first so the display knows which item is under the pointer before the
		// press, release and click arrive.
		mouse(MouseEvent.MOUSE_MOVED, item, 0);
		mouse(MouseEvent.MOUSE_PRESSED, item, 0);
		mouse(MouseEvent.MOUSE_RELEASED, item, 0);
		mouse(MouseEvent.MOUSE_CLICKED, item, 0);
	}

	private static JTextPane textos() {
		return achar(GraphViewImages.frame, JTextPane.class, t -> true);
	}

	@Test
	public void mostraOsConceitosESuasRelacoes() {
		assertTrue(GraphViewImages.frame.isShowing());
		assertEquals(7, grafo().getNodeCount());
		assertEquals(15, grafo().getEdgeCount());
		assertTrue(ligados("jardim", "flores"));
		assertFalse(ligados("jardim", "cidade"));
		assertEquals(4, no("casa").getInt("color"));
	}

	@Test
	public void passarCliqueEArrastar() throws Exception {
		// One animation pass after hovering flores: jardim, which shares a sentence with flores,
		// stays opaque at alpha 255, and cidade, which does not, is dimmed to 75.
		mouse(MouseEvent.MOUSE_MOVED, item("flores"), 0);
		animar();
		assertEquals(255, ColorLib.alpha(item("jardim").getFillColor()));
		assertEquals(75, ColorLib.alpha(item("cidade").getFillColor()));

		clicar(item("flores"));
		String texto = textos().getText();
		// The pane shows the selected concept, then each sentence containing it. Carriage returns
		// are dropped so the comparison does not depend on the line separator used.
		assertEquals("Conceito selecionado: flores\nO jardim da casa tem flores\n", texto.replace("\r", ""));
		// The last "flores" is the one in the sentence and is shown in red. Three characters
		// before it is the "e" of "tem", which stays black.
		int flores = texto.lastIndexOf("flores");
		assertEquals(Color.RED, StyleConstants.getForeground(textos().getStyledDocument().getCharacterElement(flores).getAttributes()));
		assertEquals(Color.BLACK, StyleConstants.getForeground(textos().getStyledDocument().getCharacterElement(flores - 3).getAttributes()));
		assertEquals(3, GraphViewImages.m_vis.getFocusGroup("subtrans").getTupleCount());
		// A click on the corner, away from every node, empties the "subtrans" group that selecting
		// flores had filled with 3 tuples.
		clicar(null);
		assertEquals(0, GraphViewImages.m_vis.getFocusGroup("subtrans").getTupleCount());

		// Drag: press on cidade, drag 150 layout units right, release. Twenty passes then let any
		// movement settle, and x must land within 2 of the target and be copied exactly into the
		// node's posx field.
		VisualItem cidade = item("cidade");
		double destino = cidade.getX() + 150;
		mouse(MouseEvent.MOUSE_MOVED, cidade, 0);
		mouse(MouseEvent.MOUSE_PRESSED, cidade, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, cidade, 150);
		mouse(MouseEvent.MOUSE_RELEASED, cidade, 0);
		for (int i = 0; i < 20; i++) {
			animar();
		}
		assertEquals(destino, cidade.getX(), 2);
		assertEquals(cidade.getX(), no("cidade").getDouble("posx"), 0);
	}

	@Test
	public void adicionaSalvaAbreMudaImagemESobre() throws Exception {
		// Types the new concept's name in the add dialog and presses its OK button.
		comDialogo(botao(AddNodeAction.class), dialogo -> {
			achar(dialogo, JTextField.class, c -> true).setText("biblioteca");
			achar(dialogo, JButton.class, b -> b.getText().equals("OK")).doClick();
		});
		assertEquals(1, no("biblioteca").getInt("color"));
		// biblioteca has no relations, so after hovering flores it is dimmed like cidade.
		mouse(MouseEvent.MOUSE_MOVED, item("flores"), 0);
		animar();
		assertEquals(75, ColorLib.alpha(item("biblioteca").getFillColor()));
		assertFalse("the filter ends its pass", GraphViewImages.swapFlag);
		// Positions are set in the source data before saving, so the reopened graph can show that
		// they were stored.
		no("casa").setDouble("posx", 40);
		no("casa").setDouble("posy", -30);

		// Saving under a name without an extension produces grafo_Base.txt, and grafo.xml is
		// opened further down. With an explicit .xml name, both copia.xml and copia_Base.txt
		// appear.
		escolherArquivo(botao(SaveGraphAction.class), new File(pasta.getRoot(), "grafo"));
		assertTrue(new File(pasta.getRoot(), "grafo_Base.txt").exists());
		escolherArquivo(botao(SaveGraphAction.class), new File(pasta.getRoot(), "copia.xml"));
		assertTrue(new File(pasta.getRoot(), "copia.xml").exists());
		assertTrue(new File(pasta.getRoot(), "copia_Base.txt").exists());
		escolherArquivo(botao(OpenGraphAction.class), new File(pasta.getRoot(), "grafo.xml"));
		animar();
		// The reopened graph has 8 nodes, biblioteca included, and the same 15 edges, with casa
		// back at (40, -30) after one pass.
		assertEquals(8, grafo().getNodeCount());
		assertEquals(15, grafo().getEdgeCount());
		assertEquals(40, item("casa").getX(), 0);
		assertEquals(-30, item("casa").getY(), 0);
		// The layout is stopped again so flores stays where the click is aimed.
		pararAnimacao();
		clicar(item("flores"));
		assertTrue(textos().getText().startsWith("Conceito selecionado: flores"));

		File imagem = pasta.newFile("imagem.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", imagem);
		// The button is found by its label in either language. Setting OK_OPTION on the
		// JOptionPane closes its dialog as an OK press would.
		comDialogo(achar(GraphViewImages.frame, JButton.class, b -> b.getText().matches("Mudar imagem|Change image")), dialogo -> {
			achar(dialogo, JTextField.class, c -> true).setText(imagem.getPath());
			achar(dialogo, JOptionPane.class, c -> true).setValue(JOptionPane.OK_OPTION);
		});
		// The change leaves a transparent copy under images/ in the working directory. The finally
		// block removes it and then the folder, which File.delete removes only when empty.
		File transparente = new File("images/transparent-flores.jpg");
		try {
			assertEquals(imagem.getPath(), no("flores").getString("image"));
			assertEquals("./images/transparent-flores.jpg", no("flores").getString("transparent"));
			assertNotNull(ImageIO.read(transparente));
		} finally {
			transparente.delete();
			new File("images").delete();
		}

		// doClick returns here, so the About window does not block. Its text must start with the
		// program's name in either language, and (?s) lets .* span lines.
		achar(GraphViewImages.frame, JButton.class, b -> b.getText().matches("Sobre|About")).doClick();
		for (Window janela : Window.getWindows()) {
			if (janela instanceof Sobre && janela.isShowing()) {
				assertTrue(achar(janela, JTextArea.class, t -> true).getText().matches("(?s)(Minerador de conceitos|Concept miner).*"));
				return;
			}
		}
		throw new AssertionError("no about window");
	}
}
