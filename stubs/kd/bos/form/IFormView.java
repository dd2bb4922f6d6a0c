package kd.bos.form;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's form view: an open page, found by its page id, and the current
 * thread's page. It keeps the pages it was asked to show, so that they can be read back.
 */
public class IFormView {

    private static final Map<String, IFormView> VIEWS = new ConcurrentHashMap<>();

    private static final ThreadLocal<IFormView> CURRENT = new ThreadLocal<>();

    private final List<FormShowParameter> shownForms = new ArrayList<>();

    /** The host's part: opens a page under its id. */
    public IFormView(String pageId) {
        VIEWS.put(pageId, this);
    }

    public static IFormView getView(String pageId) {
        return VIEWS.get(pageId);
    }

    public static IFormView getCurrent() {
        return CURRENT.get();
    }

    /** The host's part: the page the current request comes from. */
    public static void setCurrent(IFormView view) {
        CURRENT.set(view);
    }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }
}
