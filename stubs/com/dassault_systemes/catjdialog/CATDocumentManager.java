// Stand-in for the host's dialog framework: the session's stack of dialogs, each built from the module's view.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.xmlparser.xmlutils.XMLReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class CATDocumentManager {
    private final List<CATDialogBox> _stack = new ArrayList<>();
    private final CATSession _session;

    public CATDocumentManager(CATSession session) { _session = session; }

    public static CATDocumentManager getDocumentManager(CATDialog dialog) {
        return dialog.getSession().getDocumentManager();
    }

    public List<CATDialogBox> getDialogs() { return _stack; }

    public Object getActiveCommand() { return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1); }

    public void unstack() { _stack.remove(getActiveCommand()); }

    public void unstack(CATDialogBox dialog) { _stack.remove(dialog); }

    /**
     * Loads the view of that name, creates its controller and widgets, wires the view's callbacks,
     * pushes the dialog and calls the controller's onCreate with the parameters.
     */
    public CATDialogBox stack(String name, String parameters) {
        CATDialogBox box = new CATDialogBox();
        try {
            Element root = new XMLReader().parseDocument(getClass().getResourceAsStream("/views/" + name + ".xml")).getDocumentElement();
            Object controller = Class.forName(root.getAttribute("controller")).getConstructor().newInstance();
            box.attach(_session, root.getAttribute("name"));
            box.setTitle(root.getAttribute("title"));
            box.setup(name, parameters);
            box.getWidgets().put(box.getName(), box);
            NodeList widgets = root.getElementsByTagName("widget");
            for (int i = 0; i < widgets.getLength(); i++) {
                Element element = (Element) widgets.item(i);
                CATDialog widget = (CATDialog) Class.forName(getClass().getPackageName() + "." + element.getAttribute("type"))
                    .getConstructor().newInstance();
                widget.attach(_session, element.getAttribute("name"));
                widget.setTitle(element.getAttribute("title"));
                box.getWidgets().put(widget.getName(), widget);
                NamedNodeMap attributes = element.getAttributes();
                for (int k = 0; k < attributes.getLength(); k++) {
                    String event = attributes.item(k).getNodeName();
                    if (!List.of("name", "type", "title").contains(event)) {
                        widget.addCallback(new CATNotification(event), controller, attributes.item(k).getNodeValue(), null);
                    }
                }
            }
            box.addCallback(new CATNotification("create"), controller, "onCreate", parameters);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build the view " + name, e);
        }
        _stack.add(box);
        box.fire("create");
        return box;
    }
}
