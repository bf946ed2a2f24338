/*
 * Checks that JListArrayList edits the list model: removeItem drops only the first equal item, a
 * null added does not appear, and setListData replaces the items that later additions then extend.
 */
package gui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListModel;

import org.junit.Test;

public class JListArrayListTest {

	/**
	 * Copies the model's elements into a list so whole contents compare with one assertEquals.
	 */
	private static List<Object> itens(JListArrayList lista) {
		ListModel<?> modelo = lista.getModel();
		ArrayList<Object> itens = new ArrayList<Object>();
		for (int i = 0; i < modelo.getSize(); i++) {
			itens.add(modelo.getElementAt(i));
		}
		return itens;
	}

	@Test
	public void adicionaERemoveItens() {
		JListArrayList lista = new JListArrayList(new String[] { "a", "b", "a" });
		lista.addItem("c");
		lista.addItem(null);
		lista.removeItem("a");
		assertEquals(Arrays.asList("b", "a", "c"), itens(lista));
		lista.setListData(new String[] { "x" });
		lista.addItem("y");
		assertEquals(Arrays.asList("x", "y"), itens(lista));
	}
}
