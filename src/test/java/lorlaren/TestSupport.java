package lorlaren;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.GML;
import lorlaren.Utilities.FileUtilities.IniHolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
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
        return gml;
    }

    /** Runs an action on the event thread and waits for it; a modal dialog it opens must be answered. */
    public static void onEdt(Runnable action)
    {
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                action.run();
            }
            else
            {
                SwingUtilities.invokeAndWait(action);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Closes each window the tests left open. */
    public static void closeAll()
    {
        onEdt(() -> {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
        });
    }

    /**
     * Answers the next modal dialogs in order: each step is a button text to press, or a File to
     * approve in a file chooser. The texts of the answered dialogs' labels are collected.
     */
    public static Answerer answer(Object... steps)
    {
        Answerer a = new Answerer(steps);
        a.setDaemon(true);
        a.start();
        return a;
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
                        if (step instanceof File)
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
                            AbstractButton button = find(w, AbstractButton.class, (String) step);
                            if (button != null)
                            {
                                StringBuilder sb = new StringBuilder();
                                for (JLabel l : all(w, JLabel.class))
                                {
                                    sb.append(l.getText());
                                }
                                texts.add(sb.toString());
                                SwingUtilities.invokeLater(button::doClick);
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
                    failure = "no dialog answered with " + step;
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

    private static void pause(long ms)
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
