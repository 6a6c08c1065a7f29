package lorlaren;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.GML;
import lorlaren.Utilities.FileUtilities.IniHolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Shared test helpers: the main window as Main starts it, actions run on the event thread, and a
 * background answerer that closes the modal dialogs those actions open.
 */
public class TestSupport
{
    /** Starts the main window the way Main.main does, with the settings under HOME. */
    public static MainWindowCode openMain()
    {
        // IniHolder makes its folder inside HOME, which the build points at target/home
        new File(System.getenv("HOME")).mkdirs();
        IniHolder.Init("User.ini");
        final MainWindowCode[] main = new MainWindowCode[1];
        onEdt(() -> {
            main[0] = new MainWindowCode();
            main[0].setVisible(true);
        });
        return main[0];
    }

    /** Loads a molecule into the window, as OpenListener does after reading a file. */
    public static GML load(MainWindowCode main, String name, String sequence, boolean linear)
    {
        GML gml = new GML(name, "", sequence);
        gml.setLinear(linear);
        gml.resetModifyed();
        onEdt(() -> main.setGML(gml));
        // LoadGML asks for the focus; it arrives later and would add the caret's own highlight to
        // a selection made before it.
        long limit = System.currentTimeMillis() + 3000;
        while (!main.jepCode.isFocusOwner() && System.currentTimeMillis() < limit)
        {
            pause(20);
        }
        onEdt(() -> { });
        return gml;
    }

    /**
     * Runs an action on the event thread and waits for it; a modal dialog it opens must be
     * answered. An action still waiting after a minute has its dialogs closed and fails the test.
     */
    public static void onEdt(Runnable action)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            action.run();
            return;
        }
        FutureTask<Void> task = new FutureTask<Void>(action, null);
        SwingUtilities.invokeLater(task);
        try
        {
            task.get(60, TimeUnit.SECONDS);
        }
        catch (TimeoutException e)
        {
            closeAll();
            fail("the action still waits on a window");
        }
        catch (ExecutionException e)
        {
            if (e.getCause() instanceof Error)
            {
                throw (Error) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** Waits for a window of the type to show, as the program opens it. */
    public static <T extends Window> T window(Class<T> type)
    {
        long limit = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < limit)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    return type.cast(w);
                }
            }
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /** Types the text into a field key by key, as a user does, so that its key listeners see it. */
    public static void typeInto(JTextField field, String text)
    {
        for (char c : text.toCharArray())
        {
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
        }
    }

    /** Closes each window the tests left open. */
    public static void closeAll()
    {
        SwingUtilities.invokeLater(() -> {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
        });
        onEdt(() -> { });
    }

    /**
     * Answers the next modal dialogs in order: each step is a button text to press, a File to
     * approve in a file chooser, typed(text, button), or a Consumer<Window> run with the dialog
     * on the event thread. The answered dialogs' label texts are
     * collected.
     */
    public static Answerer answer(Object... steps)
    {
        Answerer a = new Answerer(steps);
        a.setDaemon(true);
        a.start();
        return a;
    }

    /** A step that types text into the dialog's first text field, then presses the button. */
    public static Object typed(String text, String button)
    {
        return new String[] {text, button};
    }

    public static class Answerer extends Thread
    {
        private final Object[] steps;
        private final List<String> texts = new ArrayList<String>();
        private volatile String failure = null;

        Answerer(Object[] steps)
        {
            this.steps = steps;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run()
        {
            for (Object step : steps)
            {
                long limit = System.currentTimeMillis() + 10000;
                boolean done = false;
                while (!done && System.currentTimeMillis() < limit)
                {
                    for (Window w : Window.getWindows())
                    {
                        if (!(w instanceof Dialog) || !w.isShowing())
                        {
                            continue;
                        }
                        if (step instanceof Consumer)
                        {
                            SwingUtilities.invokeLater(() -> ((Consumer<Window>) step).accept(w));
                            done = true;
                        }
                        else if (step instanceof File)
                        {
                            JFileChooser chooser = find(w, JFileChooser.class, null);
                            if (chooser != null)
                            {
                                SwingUtilities.invokeLater(() -> {
                                    chooser.setSelectedFile((File) step);
                                    chooser.approveSelection();
                                });
                                done = true;
                            }
                        }
                        else
                        {
                            String[] typing = step instanceof String[] ? (String[]) step : null;
                            AbstractButton button = find(w, AbstractButton.class, typing != null ? typing[1] : (String) step);
                            if (button != null)
                            {
                                StringBuilder sb = new StringBuilder();
                                for (JLabel l : all(w, JLabel.class))
                                {
                                    sb.append(l.getText());
                                }
                                texts.add(sb.toString());
                                JTextField field = find(w, JTextField.class, null);
                                SwingUtilities.invokeLater(() -> {
                                    if (typing != null)
                                    {
                                        field.setText(typing[0]);
                                    }
                                    button.doClick();
                                });
                                done = true;
                            }
                        }
                        if (done)
                        {
                            waitClosed(w);
                            break;
                        }
                    }
                    pause(50);
                }
                if (!done)
                {
                    failure = "no dialog answered with " + (step instanceof String[] ? ((String[]) step)[1] : step);
                    return;
                }
            }
        }

        /** Waits until every step was answered and gives the answered dialogs' texts. */
        public List<String> await()
        {
            try
            {
                join(30000);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            if (isAlive() || failure != null)
            {
                fail(failure != null ? failure : "dialogs still waiting");
            }
            return texts;
        }
    }

    private static void waitClosed(Window w)
    {
        long limit = System.currentTimeMillis() + 5000;
        while (w.isShowing() && System.currentTimeMillis() < limit)
        {
            pause(20);
        }
    }

    public static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private static <T> T find(Component c, Class<T> type, String text)
    {
        for (T t : all(c, type))
        {
            if (text == null || (t instanceof AbstractButton && text.equals(((AbstractButton) t).getText())
                    && ((AbstractButton) t).isShowing()))
            {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> all(Component c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c))
        {
            found.add(type.cast(c));
        }
        if (c instanceof Container)
        {
            for (Component child : ((Container) c).getComponents())
            {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
