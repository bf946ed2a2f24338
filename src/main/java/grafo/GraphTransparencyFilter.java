/*
 * Fades every item in the shared visualization that lies outside the current focus set, as a
 * prefuse action run by the view. The "maintrans" focus group is checked first and the "subtrans"
 * group only when it is empty. Nodes outside the active group get alpha 75 on fill, text and
 * stroke, and edges with an endpoint outside get a fainter stroke. When GraphViewImages.swapFlag
 * is set, each node's "image" field is pointed at its "transparent" or "original" path, and a
 * translucent copy is generated on disk if needed. The flag is cleared at the end of every run, so
 * the image swap happens on one run per setting of the flag.
 */
package grafo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import prefuse.Visualization;
import prefuse.action.GroupAction;
import prefuse.data.Edge;
import prefuse.data.Graph;
import prefuse.data.tuple.TupleSet;
import prefuse.util.ColorLib;
import prefuse.visual.VisualItem;

public class GraphTransparencyFilter extends GroupAction {

    /**
     * Read from GraphViewImages.m_vis as the object is built, before the constructor body runs, so
     * that field must already be set for the getFocusGroup calls below to work.
     */
    private Visualization vis = GraphViewImages.m_vis;
    private Graph g;
    private TupleSet maingroup;
    private TupleSet subgroup;

    public GraphTransparencyFilter(Graph g) {
        this.g = g;
        // The group objects are fetched once, and run reads whatever tuples they hold at the time
        // it is called.
        maingroup = vis.getFocusGroup("maintrans");
        subgroup = vis.getFocusGroup("subtrans");
        
    }

    @Override
    public void run(double frac) {
        VisualItem item;

        // Walks the items of every group in the visualization, nodes and edges alike.
        Iterator allItems = vis.items();

        while (allItems.hasNext()) {
            item = (VisualItem) allItems.next();
            // The main group wins: while it holds any tuple, the subgroup is ignored even if it is
            // also filled.
            if (maingroup.getTupleCount() > 0) {
                // Items with a string "name" column are handled as nodes; the else branch picks
                // out edge items by their int "target" column.
                if (item.canSetString("name")) {
                    if (!maingroup.containsTuple(item.getSourceTuple())) {
                        // setAlpha replaces the alpha byte of the ARGB colour rather than scaling
                        // it, so repeated runs leave the item at 75 of 255 (about 29% opaque)
                        // instead of fading it further.
                        item.setFillColor(ColorLib.setAlpha(item.getFillColor(), 75));
                        item.setTextColor(ColorLib.setAlpha(item.getTextColor(), 75));
                        item.setStrokeColor(ColorLib.setAlpha(item.getStrokeColor(), 75));
                        if (GraphViewImages.swapFlag) {
                            String imageCheck = item.getString("transparent");
                            // A translucent file is generated only while the node's "transparent"
                            // value is still the warning image name, and only if both candidate
                            // file names resolve inside ./images.
                            if ("NIA-warning.jpg".equals(imageCheck) && staysInImages(item.getString("name"))) {
                                String name = null;

                                boolean file_existed = false;

                                // For a node named "Rio", if ./images/transparent-Rio.jpg exists,
                                // the new image is written both there and to transparent1-Rio.jpg,
                                // and "transparent" becomes the transparent1 path; otherwise it is
                                // written only to transparent-Rio.jpg.
                                File file = new File("./images/transparent-" + item.getString("name") + ".jpg");
                                String realName = "./images/transparent-" + item.getString("name") + ".jpg";
                                if (file.exists()) {
                                    name = "./images/transparent1-" + item.getString("name") + ".jpg";
                                    file = new File(name);
                                    file_existed = true;
                                } else {
                                    name = "./images/transparent-" + item.getString("name") + ".jpg";
                                }
                                String url = item.getString("original");
                                // The image is built from the node's "original" address with a
                                // factor of 0.5.
                                BufferedImage loadedImg = GraphViewImages.makeTranslucentImage(url, .5f);
                                if (file_existed) {
                                    GraphViewImages.saveImage(loadedImg, realName);
                                }
                                GraphViewImages.saveImage(loadedImg, name);

                                // Once this is stored, the "transparent" value no longer matches
                                // the warning name, so later runs skip generation for this node.
                                item.setString("transparent", name);
                            }
                            // Under the main group, every faded node gets its "transparent" path
                            // as image when swapping, whether or not a file was just made.
                            item.set("image", item.get("transparent"));

                        }

                    } else {
                        if (GraphViewImages.swapFlag) {
                            item.set("image", item.get("original"));
                        }
                    }
                } else if (item.canGetInt("target")) {
                    Edge edge = (Edge) item.getSourceTuple();
                    // An edge keeps its colour only when both of its endpoints are in the main
                    // group. Otherwise its stroke alpha is set to 10.
                    if (!maingroup.containsTuple(edge.getSourceNode()) || !maingroup.containsTuple(edge.getTargetNode())) {
                        item.setStrokeColor(ColorLib.setAlpha(item.getStrokeColor(), 10));
                    }
                }
            } else if (subgroup.getTupleCount() > 0) {
                if (item.canSetString("name")) {
                    if (!subgroup.containsTuple(item.getSourceTuple())) {
                        item.setFillColor(ColorLib.setAlpha(item.getFillColor(), 75));
                        item.setTextColor(ColorLib.setAlpha(item.getTextColor(), 75));
                        item.setStrokeColor(ColorLib.setAlpha(item.getStrokeColor(), 75));
                        if (GraphViewImages.swapFlag) {
                            // Under the subgroup no file is generated; the node shows whatever
                            // path its "transparent" field already holds.
                            item.set("image", item.get("transparent"));
                        }
                    } else {

                        if (GraphViewImages.swapFlag) {
                            item.set("image", item.get("original"));
                        }
                    }
                } else if (item.canGetInt("target")) {
                    Edge edge = (Edge) item.getSourceTuple();
                    if (!subgroup.containsTuple(edge.getSourceNode()) || !subgroup.containsTuple(edge.getTargetNode())) {
                        // Edges leaving the subgroup get alpha 25, so they stay more visible than
                        // under the main group's 10.
                        item.setStrokeColor(ColorLib.setAlpha(item.getStrokeColor(), 25));
                    }
                }
            } else {
                // With both groups empty, node images are restored whether or not swapFlag is set,
                // and colours are not touched here.
                if (item.canSetString("name")) {
                    item.set("image", item.get("original"));
                }
            }
        }
        GraphViewImages.swapFlag = false;

    }

    /**
     * Both candidate names must resolve, after canonicalisation, to paths under the canonical
     * ./images directory. A node name such as "../x" escapes it and gives false, as does any
     * IOException, and the caller then skips file generation.
     */
    private static boolean staysInImages(String nodeName) {
        try {
            File base = new File("./images").getCanonicalFile();
            File first = new File("./images/transparent-" + nodeName + ".jpg").getCanonicalFile();
            File second = new File("./images/transparent1-" + nodeName + ".jpg").getCanonicalFile();
            return first.toPath().startsWith(base.toPath()) && second.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }
}
