/*
 * Drives the plans MIDlet end to end inside a headless MicroEmulator host and checks what its
 * screens show. start launches the host on a daemon thread and polls until a new MIDlet with
 * display access appears, keeping it and its first screen in midlet and menu for every test. The
 * helpers reach non-public Displayable and Item members by reflection to fire commands, then poll
 * until the current screen changes. The tests open menu entries by index and read the Form items:
 * plan names end with ", ", prices match a numeric pattern, and section headings are labels.
 * Screens are compared by identity, so returning to the menu means getting the very same Form
 * object back.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the plans MIDlet in MicroEmulator without a window, from its menu, and presses its
 * commands the way the host does: through the listener that the screen or item was given.
 */
public class PlansTest
{
    private static final String SHEIMA = "Tele2 Joker Sheima", STANDARTINIS = "Tele2 Joker Standartinis1",
            LAISVALAIKIS = "Tele2 Joker Laisvalaikis", MANO = "Omnitel Mano", EKO = "Bite Eko";
    /**
     * The order in which the all-plans screen lists the thirteen built-in plans; the tests compare
     * with equals, so order matters.
     */
    private static final List<String> ALL = Arrays.asList("Bite Privatiems2", "Bite Privatiems1", EKO,
            "Bite verslui", "Bite Verslui stac", STANDARTINIS, LAISVALAIKIS, SHEIMA, "Tele2 Verslas",
            "Omnitel Draugai", MANO, "Omnitel Lyderis20", "Omnitel Valdininkas20");
    /**
     * The nine plans the Pareto screen keeps, in the same relative order as ALL.
     */
    private static final List<String> PARETO = Arrays.asList("Bite Privatiems1", EKO, "Bite verslui",
            "Bite Verslui stac", LAISVALAIKIS, SHEIMA, "Tele2 Verslas", MANO, "Omnitel Valdininkas20");

    private plans midlet;
    private Displayable menu;

    /**
     * Runs before each test; a MIDlet still current from an earlier test is excluded by comparing
     * against old.
     */
    @Before
    public void start() throws Exception {
        final Object old = MIDletBridge.getCurrentMIDlet();
        // The arguments select an in-memory record store and the system class loader, and name the
        // MIDlet class to launch.
        Thread host = new Thread(() -> Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "plans"}));
        // A daemon thread does not keep the JVM alive once the tests finish.
        host.setDaemon(true);
        host.start();
        // Polls at most 400 times 50 ms, about 20 seconds.
        for (int t = 0; t < 400 && menu == null; t++) {
            Thread.sleep(50);
            Object m = MIDletBridge.getCurrentMIDlet();
            // Display.getDisplay before startApp's own would race it and leave the menu on another Display.
            if (m instanceof plans && m != old && MIDletBridge.getMIDletAccess((plans) m).getDisplayAccess() != null) {
                midlet = (plans) m;
                menu = current();
            }
        }
        assertNotNull("the menu is up", menu);
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * getDeclaredMethod searches only class c, so c must be the class that declares the method
     * (Displayable or Item), not the object's runtime class.
     */
    private static Object call(Object o, Class<?> c, String method) throws Exception {
        Method m = c.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(o);
    }

    /** Presses the screen command with this label, as the host's soft key does. */
    private void push(String label) throws Exception {
        Displayable d = current();
        // The first command whose label matches wins. commandAction runs on the test thread, so an
        // exception from the MIDlet's handler reaches the caller; refused relies on this.
        for (Object c : (Vector<?>) call(d, Displayable.class, "getCommands"))
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) call(d, Displayable.class, "getCommandListener")).commandAction((Command) c, d);
                return;
            }
        throw new AssertionError("no command " + label);
    }

    /** Waits until the host shows a screen other than before. */
    private Displayable after(Displayable before) throws Exception {
        // Waits at most 200 times 25 ms, about 5 seconds, comparing screens by identity.
        for (int t = 0; t < 200 && current() == before; t++) Thread.sleep(25);
        assertNotSame("a new screen", before, current());
        return current();
    }

    /** Presses a command that fails on a bad number, and sees the screen stay. */
    private void refused(String label) throws Exception {
        Displayable d = current();
        assertThrows(NumberFormatException.class, () -> push(label));
        // Gives a screen change the host might still apply time to appear before checking that the
        // screen stayed.
        Thread.sleep(200);
        assertSame(d, current());
    }

    /**
     * Fails if the command leaves the same screen current, because after insists on a different
     * one.
     */
    private Displayable press(String label) throws Exception {
        Displayable d = current();
        push(label);
        return after(d);
    }

    /** Selects a menu entry and presses the menu's OK, the default command of its ChoiceGroup. */
    private void select(int entry) throws Exception {
        // The menu's first item is the ChoiceGroup, and its entries are: 0 all plans, 1 Pareto, 2
        // scalar, 3 add, 4 help, 5 exit.
        ChoiceGroup choice = (ChoiceGroup) ((Form) menu).get(0);
        choice.setSelectedIndex(entry, true);
        // The default command is read from Item's private field, since the test needs the exact
        // Command object the listener expects.
        Field ok = Item.class.getDeclaredField("defaultCommand");
        ok.setAccessible(true);
        ((ItemCommandListener) call(choice, Item.class, "getItemCommandListener"))
                .commandAction((Command) ok.get(choice), choice);
    }

    private Displayable menu(int entry) throws Exception {
        select(entry);
        return after(menu);
    }

    /**
     * Copies a Form's items in display order; every screen passed here must be a Form.
     */
    private static List<Item> items(Displayable d) {
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < ((Form) d).size(); i++) items.add(((Form) d).get(i));
        return items;
    }

    /** The plan names that a screen lists at its top, each as "name, ". */
    private static List<String> listed(Displayable d) {
        // A name item such as "Bite Eko, " yields "Bite Eko".
        List<String> names = new ArrayList<String>();
        for (Item it : items(d))
            if (it instanceof StringItem && ((StringItem) it).getText().endsWith(", "))
                names.add(((StringItem) it).getText().replace(", ", ""));
        return names;
    }

    private static boolean price(Item it) {
        // The whole text must be digits, '.', 'E' or '-' followed by one newline, e.g. "0.39\n";
        // names and headings fail the match.
        return it instanceof StringItem && ((StringItem) it).getText().matches("[0-9.E-]+\n");
    }

    /** The prices that a screen shows, in order. */
    private static List<Double> values(Displayable d) {
        List<Double> values = new ArrayList<Double>();
        for (Item it : items(d))
            if (price(it)) values.add(Double.valueOf(((StringItem) it).getText().trim()));
        return values;
    }

    /** Where the three section headings (D, N, K) stand among the prices (v). */
    private static String sections(Displayable d) {
        // One plan with four day, four night and three other prices gives "DvvvvNvvvvKvvv".
        StringBuilder s = new StringBuilder();
        for (Item it : items(d)) {
            if (Arrays.asList("Dienos metu:", "Nakties metu:", "Kiti parametrai:").contains(it.getLabel()))
                s.append(it.getLabel().charAt(0));
            if (price(it)) s.append('v');
        }
        return s.toString();
    }

    /** The weighted sum that the scalar result shows for its first plan. */
    private static String score(Displayable d) {
        List<Item> items = items(d);
        // Returns the text of the item right after the label, or null when no such label exists.
        for (int i = 0; i < items.size(); i++)
            if ("Skaliarine reikshme:".equals(items.get(i).getLabel())) return ((StringItem) items.get(i + 1)).getText();
        return null;
    }

    /**
     * On the add form, field 0 is the name and fields 1 to 11 the prices; on the weights form,
     * fields 0 to 10 are the weights.
     */
    private static List<TextField> fields(Displayable d) {
        List<TextField> fields = new ArrayList<TextField>();
        for (Item it : items(d)) if (it instanceof TextField) fields.add((TextField) it);
        return fields;
    }

    /** Fills the add form from the menu, presses Save and the alert's OK, and goes back to the menu. */
    private void add(String name, String... row) throws Exception {
        // row fills the price fields in order. Save must show the titled alert with an image, and
        // OK must return to the same form object before Atgal leads back to the menu.
        Displayable form = menu(3);
        fields(form).get(0).setString(name);
        for (int i = 0; i < row.length; i++) fields(form).get(i + 1).setString(row[i]);
        Displayable alert = press("Save");
        assertEquals("Duomenys papildyti", alert.getTitle());
        assertNotNull(((Alert) alert).getImage());
        assertSame(form, press("OK"));
        assertSame(menu, press("Atgal"));
    }

    private void assertDestroyed() throws Exception {
        // Polls up to about 5 seconds until the bridge no longer reports this MIDlet as current.
        for (int t = 0; t < 200 && MIDletBridge.getCurrentMIDlet() == midlet; t++) Thread.sleep(25);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void startShowsTheMenuWithItsImages() {
        ChoiceGroup choice = (ChoiceGroup) ((Form) menu).get(0);
        assertEquals(6, choice.size());
        // Each entry text starts with a space.
        String[] entries = {" Visi planai", " Pareto", " Skaliarinis", " Papildyti", " Help", " Exit"};
        for (int i = 0; i < 6; i++) {
            assertEquals(entries[i], choice.getString(i));
            assertNotNull(entries[i], choice.getImage(i));
        }
    }

    @Test
    public void allPlansShowsEveryPlanWithItsElevenPrices() throws Exception {
        Displayable all = menu(0);
        assertEquals(ALL, listed(all));
        // new String(new char[13]) holds thirteen NUL characters; replacing each one repeats the
        // per-plan pattern once for each of the thirteen plans.
        assertEquals(new String(new char[13]).replace("\0", "DvvvvNvvvvKvvv"), sections(all));
        // The first eleven prices belong to the first listed plan: four day, four night, then
        // three other values.
        assertEquals(Arrays.asList(0.39, 0.69, 0.15, 0.15, 0.39, 0.69, 0.15, 0.15, 0.45, 0.39, 19.0),
                values(all).subList(0, 11));
        assertSame(menu, press("Atgal"));
        // Exit is pressed on the all-plans screen here, not in the menu.
        menu(0);
        push("Exit");
        assertDestroyed();
    }

    @Test
    public void paretoKeepsTheNineUndominatedPlans() throws Exception {
        assertEquals(PARETO, listed(menu(1)));
    }

    @Test
    public void scalarShowsTheLeastWeightedSum() throws Exception {
        Displayable weights = menu(2);
        fields(weights).get(0).setString("1");   // a weight of 1.0, typed otherwise, to see it kept
        Displayable result = press("OK");
        assertEquals(Arrays.asList(SHEIMA), listed(result));
        // The scalar result lists only SHEIMA and shows its weighted sum as the text "17.56".
        assertEquals("17.56", score(result));
        // Ivesti svorius returns the same weights form object, so the typed "1" is still there.
        assertSame(weights, press("Ivesti svorius"));
        assertEquals("1", fields(weights).get(0).getString());
        press("OK");
        assertSame(menu, press("Meniu"));
    }

    @Test
    public void addedPlanIsListedAndCompared() throws Exception {
        // The new plan is appended after the built-in ones, at index 13.
        add("Nulinis", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
        Displayable all = menu(0);
        assertEquals("Nulinis", listed(all).get(13));
        // 14 plans times 11 prices.
        assertEquals(14 * 11, values(all).size());
        press("Atgal");
        assertEquals(Arrays.asList("Nulinis"), listed(menu(1)));
        press("Atgal");
        // The weights form is left as it comes, and only the added plan is listed as cheapest.
        menu(2);
        assertEquals(Arrays.asList("Nulinis"), listed(press("OK")));
    }

    @Test
    public void helpShowsTheHelpText() throws Exception {
        Displayable help = menu(4);
        assertEquals(5, items(help).size());
        assertTrue(((StringItem) items(help).get(0)).getText().startsWith("1. Pasirinkus meniu mygtuka 'Visi planai'"));
        assertSame(menu, press("Atgal"));
    }

    @Test
    public void exitInTheMenuDestroysTheMidlet() throws Exception {
        // Selecting entry 5 fires the Exit entry through the ChoiceGroup's default command.
        select(5);
        assertDestroyed();
    }

    @Test
    public void paretoKeepsIdenticalPlansAndDropsADominatedOne() throws Exception {
        // Kopija and Brangesnis differ only in the last price, 15 against 16. The expected list
        // keeps all nine plans and adds Kopija, so Brangesnis is dropped as dominated.
        add("Kopija", "0.25", "0.65", "0.12", "0.12", "0.25", "0.65", "0.12", "0.12", "0.15", "0.13", "15");
        add("Brangesnis", "0.25", "0.65", "0.12", "0.12", "0.25", "0.65", "0.12", "0.12", "0.15", "0.13", "16");
        List<String> expected = new ArrayList<String>(PARETO);
        expected.add("Kopija");
        assertEquals(expected, listed(menu(1)));
    }

    @Test
    public void eachWeightAppliesToItsOwnColumnAndTiesAreAllListed() throws Exception {
        // The plans listed when only the column at that index weighs 1; a tie lists every tied
        // plan in ALL order.
        List<?>[] cheapest = {
            Arrays.asList(EKO), Arrays.asList(MANO),
            Arrays.asList(STANDARTINIS, LAISVALAIKIS, SHEIMA), Arrays.asList(STANDARTINIS, LAISVALAIKIS, SHEIMA),
            Arrays.asList("Tele2 Verslas"), Arrays.asList(LAISVALAIKIS),
            Arrays.asList(STANDARTINIS, LAISVALAIKIS, SHEIMA), Arrays.asList(STANDARTINIS, LAISVALAIKIS, SHEIMA),
            Arrays.asList(STANDARTINIS, LAISVALAIKIS, SHEIMA, "Tele2 Verslas"), Arrays.asList(MANO),
            Arrays.asList(EKO, STANDARTINIS, SHEIMA)};
        Displayable weights = menu(2);
        for (int column = 0; column < 11; column++) {
            // Sets the weight of the current column to "1" and every other weight to "0".
            for (int i = 0; i < 11; i++) fields(weights).get(i).setString(i == column ? "1" : "0");
            assertEquals("column " + column, cheapest[column], listed(press("OK")));
            // Returns to the same weights form for the next column.
            press("Ivesti svorius");
        }
    }

    @Test
    public void badNumbersShowNoResultAndAddNoPlan() throws Exception {
        Displayable weights = menu(2);
        // Field 5 stays bad in both rounds; an empty string and a lone "-" each make parsing throw
        // NumberFormatException.
        for (String bad : new String[]{"", "-"}) {
            fields(weights).get(5).setString(bad);
            refused("OK");
        }
        // From the weights form, Atgal leads to the menu.
        press("Atgal");
        Displayable form = menu(3);
        fields(form).get(0).setString("Tuscias");
        // With price field 5 empty, Save must throw and leave the add form showing.
        fields(form).get(5).setString("");
        refused("Save");
        press("Atgal");
        // Still exactly the thirteen built-in plans, so the refused save added nothing.
        assertEquals(ALL, listed(menu(0)));
        press("Atgal");
        add("Antras", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5", "0.5");
        Displayable all = menu(0);
        assertEquals("Antras", listed(all).get(13));
        // The added plan's eleven prices sit at positions 143 to 153, right after the thirteen
        // built-in plans' 143 values.
        assertEquals(Arrays.asList(0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5),
                values(all).subList(13 * 11, 14 * 11));
    }
}
