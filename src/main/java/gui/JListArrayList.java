/*
 * A single-selection, autoscrolling Swing list backed by an ArrayList of strings; each change
 * edits that list and then passes a fresh array to JList.setListData so the view matches it.
 */
package gui;

import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class JListArrayList extends JList{

	private static final long serialVersionUID = 7032361405512903856L;

	private ArrayList<String> dados = new ArrayList<String>();
	
	public JListArrayList(String dados[]) {
				
		if(dados != null) {
			
			for(int i=0;i<dados.length;i++) {
				this.dados.add(dados[i]);
			}
			
		}
		
		super.setListData(this.dados.toArray());
		this.setAutoscrolls(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
	}
	
	public void addItem(String item) {
		
		if(item != null) {
			
			this.dados.add(item);
			super.setListData(this.dados.toArray());
			
		}
		
	}
	
	public void removeItem(String item) {
		
		if(item != null) {
			
			// Removes only the first equal item; an absent item changes nothing.
			this.dados.remove(item);
			super.setListData(this.dados.toArray());
			
		}
		
	}

	@Override
	public void setListData(Object dados[]) {
		
		this.dados.clear();
		
		// A null array throws NullPointerException and a non-String element throws
		// ClassCastException, after the backing list has already been cleared.
		for(int i=0;i<dados.length;i++) {
			this.dados.add((String) dados[i]);
		}
		
		super.setListData(this.dados.toArray());
		
	}
	
}
