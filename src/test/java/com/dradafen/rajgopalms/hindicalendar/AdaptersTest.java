/*
 * Renders each list and grid adapter against the Robolectric application and a bare FrameLayout
 * parent, then checks the resulting views. The two choghadiya grids are walked cell by cell for
 * background and text colours. The festival and holiday adapters are checked for header and
 * dated-row text, asset font and their error on an unknown view type. The month festival adapter
 * is checked for one map-backed row. The text and font helpers read a TextView inside a holder's
 * item view by id.
 */
package com.dradafen.rajgopalms.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradafen.rajgopalms.hindicalendar.adapter.DayChoghdaiyaGridViewCustomAdapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.Festival_Adapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.HolidayPlaningAdapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.MonthFestival_Adapter;
import com.dradafen.rajgopalms.hindicalendar.adapter.NightChoghdiyaGridViewCustomAdapter;
import com.dradafen.rajgopalms.hindicalendar.classes.FestivalObject;
import com.dradafen.rajgopalms.hindicalendar.classes.holiday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A detached parent is enough to inflate item views; nothing here is attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(app);

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String font(RecyclerView.ViewHolder holder, int id) {
        Typeface typeface = ((TextView) holder.itemView.findViewById(id)).getTypeface();
        // The Typeface shadow records what the typeface was created from, so the family name is
        // the asset file the adapter loaded.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void choghadiyaGridsColourGoodLabelsBadLabelsAndWeekdays() {
        for (BaseAdapter grid : new BaseAdapter[]{new DayChoghdaiyaGridViewCustomAdapter(app), new NightChoghdiyaGridViewCustomAdapter(app)}) {
            // Both grids have 63 cells, and the first seven form the weekday header row.
            assertEquals(63, grid.getCount());
            TextView cell = null;
            for (int i = 0; i < grid.getCount(); i++) {
                cell = (TextView) grid.getView(i, cell, parent); // each cell takes the last one's view
                String label = cell.getText().toString();
                // A cell with no background gives null, which the last branch asserts. Any other
                // background must be a ColorDrawable, or the cast fails.
                Integer background = cell.getBackground() == null ? null : ((ColorDrawable) cell.getBackground()).getColor();
                // Positions below 7 must use the light primary colour whatever their text. After
                // that, the label alone decides: three labels expect the primary colour, one
                // expects red, and all others expect no background and black text.
                if (i < 7) {
                    assertEquals(label, (Integer) app.getColor(R.color.Primary_light), background);
                } else if (label.equals("अमृत") || label.equals("शुभ") || label.equals("लब")) {
                    assertEquals(label, (Integer) app.getColor(R.color.ColorPrimary), background);
                } else if (label.equals("चाळ")) {
                    assertEquals(label, (Integer) Color.RED, background);
                } else {
                    assertNull(label, background);
                    assertEquals(label, app.getColor(R.color.black), cell.getCurrentTextColor());
                }
            }
            // Handing a view back in must return that same view, so the grids reuse convertView
            // instead of inflating a new one.
            assertSame(cell, grid.getView(8, cell, parent));
        }
    }

    @Test
    public void festivalAndHolidayListsShowHeadersAndDatedRowsInTheAssetFont() {
        // Each list is one month header followed by one dated row, so positions 0 and 1 cover both
        // view types.
        List<FestivalObject> festivals = List.of(new FestivalObject("January"), new FestivalObject("14", "01", "2030", "Monday", "Makar Sankranti"));
        List<holiday> holidays = List.of(new holiday("March"), new holiday("20", "03", "2030", "Wednesday", "Holi"));
        List<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapters = List.of(new Festival_Adapter(festivals, app), new HolidayPlaningAdapter(holidays, app));
        // The expected values per adapter are the header, then the date joined day-month-year with
        // hyphens, the weekday and the event.
        String[][] expected = {{"January", "14-01-2030", "Monday", "Makar Sankranti"}, {"March", "20-03-2030", "Wednesday", "Holi"}};
        for (int a = 0; a < 2; a++) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapters.get(a);
            RecyclerView.ViewHolder header = adapter.createViewHolder(parent, adapter.getItemViewType(0));
            adapter.bindViewHolder(header, 0);
            assertEquals(expected[a][0], text(header, R.id.headerTitle));
            assertEquals("OpenSans-Light.ttf", font(header, R.id.headerTitle));
            RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1);
            assertEquals(expected[a][1], text(row, R.id.date));
            assertEquals(expected[a][2], text(row, R.id.day));
            assertEquals(expected[a][3], text(row, R.id.event));
            assertEquals("OpenSans-Light.ttf", font(row, R.id.event));
            // Type 7 is not a type either adapter reports, so createViewHolder must throw with a
            // message naming it. AssertionError is not a RuntimeException, so it escapes the catch
            // and fails the test if a holder comes back.
            try {
                adapter.createViewHolder(parent, 7);
                throw new AssertionError("no holder for an unknown type");
            } catch (RuntimeException e) {
                assertEquals("No match for 7.", e.getMessage());
            }
        }
    }

    @Test
    public void monthFestivalRowsShowDateDayAndEvent() {
        // MonthFestival_Adapter rows are maps keyed date, utshav and day; the utshav value must
        // appear in the event view.
        ArrayList<HashMap<String, String>> days = new ArrayList<>();
        HashMap<String, String> day = new HashMap<>();
        day.put("date", "26");
        day.put("utshav", "Diwali");
        day.put("day", "Saturday");
        days.add(day);
        MonthFestival_Adapter adapter = new MonthFestival_Adapter(app, days);
        assertEquals(1, adapter.getItemCount());
        MonthFestival_Adapter.MyViewHolder row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("26", text(row, R.id.date));
        assertEquals("Saturday", text(row, R.id.day));
        assertEquals("Diwali", text(row, R.id.event));
        assertEquals("OpenSans-Light.ttf", font(row, R.id.date));
    }
}
