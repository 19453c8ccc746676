// Stand-in for the host's dialog framework: a widget with a title and callbacks.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CATDialog {
    private final List<Object[]> _callbacks = new ArrayList<>();
    private String _title = "";
    private CATSession _session;
    private String _name;

    public CATSession getSession() { return _session; }

    public void attach(CATSession session, String name) {
        _session = session;
        _name = name;
    }

    public String getName() { return _name; }

    public String getTitle() { return _title; }

    public void setTitle(String title) { _title = title == null ? "" : title; }

    public void addCallback(CATNotification notification, Object target, String method, Object data) {
        removeCallback(notification, target, method, data);
        _callbacks.add(new Object[] {notification.getName(), target, method, data});
    }

    public void removeCallback(CATNotification notification, Object target, String method, Object data) {
        _callbacks.removeIf(c -> c[0].equals(notification.getName()) && c[1] == target && c[2].equals(method));
    }

    /** Calls each target method registered for the notification's name. */
    public void sendNotification(CATNotification notification) {
        for (Object[] c : new ArrayList<>(_callbacks)) {
            if (!c[0].equals(notification.getName())) {
                continue;
            }
            try {
                c[1].getClass().getMethod((String) c[2], CATDialog.class, CATNotification.class, Object.class)
                    .invoke(c[1], this, notification, c[3]);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected void fire(String name) { sendNotification(new CATNotification(name)); }
}
