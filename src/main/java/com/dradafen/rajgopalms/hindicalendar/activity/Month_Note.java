/*
 * Shows the notes of one month and year, which arrive as String extras "month" and "year". When a
 * Firebase user is signed in, the notes are read live from the Realtime Database under
 * users/<uid>; otherwise they are read once from the local DataHelper_Note store. Both paths fill
 * note_list and hand that same list object to MySimpleAdapter, which renders each note in the date
 * format saved in shared preferences and greys out notes dated before today. A long press starts a
 * contextual action mode for multi-select, and confirming its delete leads through onPositiveClick
 * to MySimpleAdapter.deleteAlert. deleteAlert removes the note from its store and from the shared
 * list, cancels the reminder alarm of each day in the note's range, and broadcasts a widget
 * update.
 */
package com.dradafen.rajgopalms.hindicalendar.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dradafen.rajgopalms.hindicalendar.R;
import com.dradafen.rajgopalms.hindicalendar.adapter.DataHelper_Note;
import com.dradafen.rajgopalms.hindicalendar.classes.AlertDialogHelper;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Firebase_Model;
import com.dradafen.rajgopalms.hindicalendar.classes.Note_Model;
import com.dradafen.rajgopalms.hindicalendar.classes.RecyclerItemClickListener;
import com.dradafen.rajgopalms.hindicalendar.classes.Reminder_recv;
import com.dradafen.rajgopalms.hindicalendar.classes.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as its own ActionMode.Callback for the multi-select bar and as the AlertDialogHelper
 * listener whose button callbacks carry the action code given when the dialog was shown.
 */
public class Month_Note extends AppCompatActivity implements ActionMode.Callback, AlertDialogHelper.AlertDialogListener {


    /**
     * Static, like context, yr, mnth and adapter, so each new Month_Note instance overwrites the
     * values an earlier instance left here.
     */
    public static RecyclerView list;

    public static Context context;
    public static String yr, mnth;
    ArrayList<HashMap<String, String>> values;
    /**
     * Replaced by a new instance on every Firebase data change and on every date-format pick, so
     * code that must reach the current adapter reads this field each time rather than keeping a
     * reference.
     */
    static MySimpleAdapter adapter;

    public static DataHelper_Note dba;
    /**
     * Taken from MainActivity.util when the class loads and read again in onCreate, so it follows
     * whatever MainActivity holds at creation time.
     */
    public static utility util = MainActivity.util;

    DatabaseReference mDatabase;
    String mUserId;
    Query notesQuery;
    ValueEventListener notesListener;
    AlertDialogHelper alertDialogHelper;
    List<Note_Model> note_list;
    /**
     * The same preferences file is written by the date-format dialog under "date_formate" and read
     * in onBindViewHolder, which is how a choice reaches every row.
     */
    public static final String MY_PREFS_NAME = "MyPrefsLoc";
    TextView emptyMsg;
    ImageButton but_add, date_format, all_note;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    RecyclerView.LayoutManager layout_manager;
    private boolean isMultiSelect = false;
    private ActionMode actionMode;
    /**
     * A fresh list is assigned when multi-select starts and when it ends, so refreshAdapter must
     * copy the new reference into the adapter or rows would still test selection against the old
     * list.
     */
    private List<Note_Model> selectedIds = new ArrayList<>();
    Toolbar toolbar;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a static marker on Note before anything else runs; its value is read by code in
        // Note.
        Note.cls = "viewnote";
        context = getApplicationContext();
        // The local store is shared with MainActivity through its static dbn field, so this screen
        // and MainActivity use the same DataHelper_Note instance.
        dba = MainActivity.dbn;
        util = MainActivity.util;
        setContentView(R.layout.activity_view__note);
        // Loads an interstitial ad here so that displayInterstitial in onBackPressed has one to
        // show.
        util.InterstitialAds();
        alertDialogHelper = new AlertDialogHelper(this);
        note_list = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView txtview = findViewById(R.id.currentMonth);
        all_note = findViewById(R.id.all_note);
        date_format = findViewById(R.id.date_format);
        date_format.setImageResource(R.drawable.ic_view_day);
        date_format.setVisibility(View.VISIBLE);
        but_add = findViewById(R.id.edit_but);
        emptyMsg = findViewById(R.id.emptyMsg);
        but_add.setImageResource(R.drawable.ic_add_black_24dp);
        all_note.setImageResource(R.drawable.ic_library_books_black_24dp);
        txtview.setText("Month Note");
        txtview.setTextSize(17);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The month and year must be Strings: the Firebase query matches month with equalTo(mnth),
        // and the year check compares the text of the year with yr.
        Bundle b = getIntent().getExtras();
        mnth = b.getString("month");
        yr = b.getString("year");
        list = findViewById(R.id.list);
        layout_manager = new LinearLayoutManager(this);
        list.setLayoutManager(layout_manager);
        values = new ArrayList<>();
        all_note.setVisibility(View.VISIBLE);
        but_add.setVisibility(View.VISIBLE);
//////////status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, so this flag is set first; both calls need API 21, which the version
            // check ensures.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ColorPrimaryDark));
        }


        date_format.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TextView title = new TextView(Month_Note.this);
// You Can Customise your Title here
                title.setText("Select Date format");
                title.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
                title.setPadding(20, 20, 20, 20);
                title.setTextColor(Color.WHITE);
                title.setTextSize(15);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Month_Note.this);
                builder.setCustomTitle(title);

                // The index of each sample is the format code saved to preferences and passed to
                // FilterChange as i, so this order must match its branches: 0 dd-MM-yyyy, 1
                // dd-MMM-yyyy, 2 dd-MMMM-yyyy, 3 MM-dd-yyyy, 4 yyyy-MM-dd.
                String formatSamples[] = new String[]{"30-01-2017", "30-Jan-2017", "30-January-2017", "01-30-2017", "2017-01-30"};
                View AlertdialogView = getLayoutInflater().inflate(R.layout.date_format, null);
                builder.setView(AlertdialogView);
                ListView list1 = AlertdialogView.findViewById(R.id.listview1);
                final Dialog dialog = builder.create();
                dialog.show();
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        getApplicationContext(), R.layout.textview, formatSamples);
                // Assign adapter to ListView
                list1.setAdapter(arrayAdapter);
                list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Saves the tapped position, 0 to 4, as the format code; apply writes
                        // asynchronously, but the in-memory preferences already hold the value
                        // when the rows rebind below.
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putInt("date_formate", position);
                        editor.apply();
                        // A new adapter over the same note_list and selectedIds forces every
                        // visible row to bind again and so read the new format code.
                        adapter =
                                new MySimpleAdapter(context,
                                        note_list,
                                        // and the row layout ~containing~ them
                                        R.layout.note_single, selectedIds);
                        // Binding notes to the RecyclerView
                        list.setAdapter(adapter);
                        dialog.dismiss();
                    }
                });
            }
        });

        //////Add Note
        but_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Month_Note.this, Note.class);
                // Opens Note preset to today's date as ints; Calendar.MONTH is zero-based, so
                // January is passed as 0.
                Calendar cal = Calendar.getInstance();

                i.putExtra("day", cal.get(Calendar.DAY_OF_MONTH));
                i.putExtra("month", cal.get(Calendar.MONTH));
                i.putExtra("year", cal.get(Calendar.YEAR));

                startActivity(i);

            }
        });

        /////all Notes
        all_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Month_Note.this, All_Note.class);
                startActivity(i);
            }
        });

        mFirebaseAuth = FirebaseAuth.getInstance();

        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        // The signed-in state picks the data source once, here; deleteAlert, onPositiveClick and
        // the edit button test mFirebaseUser again to pick the matching store.
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();


            // The query can filter on only one child, so it matches month on the server and the
            // year is checked on the device below. The listener stays attached until onDestroy, and
            // every change rebuilds note_list and sets a fresh adapter.
            notesQuery = mDatabase.child("users").child(mUserId).orderByChild("month").equalTo(mnth);
            notesListener = notesQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each change event delivers every note of the month again, so the list is
                    // emptied first; without this, each update would append duplicates.
                    note_list.clear();

                        for (DataSnapshot noteSnap : dataSnapshot.getChildren()) {

                            Note_Firebase_Model not = noteSnap.getValue(Note_Firebase_Model.class);
                            // The stored year is turned into text before it is compared, e.g. 2017
                            // becomes "2017" and matches yr "2017"; notes of the same month in
                            // other years are dropped.
                            String m=""+not.year;
                            if (m.equals(yr)) {



                                // The Firebase push key becomes the note id, which deleteAlert and
                                // the edit button later use as the child name under users/<uid>.
                                Note_Model note = new Note_Model(noteSnap.getKey(), not.title, not.detail, not.date, not.month, m);
                                note_list.add(note);

                            }
                        }
                        // Orders the notes by full date: each side is rebuilt as day/month/year
                        // text and parsed with dd/MM/yyyy, e.g. 5/1/2017 sorts before 30/1/2017.
                        Collections.sort(note_list, new Comparator<Note_Model>() {
                            @Override
                            public int compare(Note_Model lhs, Note_Model rhs) {
                                String date1 = "" + lhs.getDate() + "/" + lhs.getMonth() + "/" + lhs.getYear();
                                String date2 = "" + rhs.getDate() + "/" + rhs.getMonth() + "/" + rhs.getYear();
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                Date strDate = null;
                                Date strDate1 = null;
                                try {
                                    strDate = sdf.parse(date1);
                                    strDate1 = sdf.parse(date2);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return strDate.compareTo(strDate1);
                            }
                        });

                    // Uses the activity as context, unlike the date-format dialog, which builds
                    // its adapter with the application context.
                    adapter = new MySimpleAdapter(Month_Note.this,
                            note_list,
                            // and the row layout ~containing~ them
                            R.layout.note_single, selectedIds);
                    // Binding notes to the RecyclerView
                    list.setAdapter(adapter);
                    // Called after each rebuild so the empty message follows the current count,
                    // including when the last note of the month is removed on the server.
                    showEmptyMsg();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        } else {
            // Local mode reads the month once, with no listener, so changes made elsewhere show
            // only when this screen is created again; this list is left in the order the store
            // returns it.
            Cursor cs = dba.getNote(mnth, yr);
            cs.moveToFirst();

            // The cursor is read from its first row until past the last, so an empty result adds
            // nothing and leaves the empty message visible.
            while (cs.isAfterLast() == false) {
                Note_Model note = new Note_Model(cs.getString(cs.getColumnIndex("n_id")), cs.getString(cs.getColumnIndex("note_title")), cs.getString(cs.getColumnIndex("note_detail")), cs.getString(cs.getColumnIndex("n_date")), cs.getString(cs.getColumnIndex("n_month")), cs.getString(cs.getColumnIndex("n_year")));
                note_list.add(note);
                cs.moveToNext();
            }
            cs.close();
            adapter = new MySimpleAdapter(this,
                    note_list,
                    // and the row layout ~containing~ them
                    R.layout.note_single, selectedIds);
            // Binding notes to the RecyclerView
            list.setAdapter(adapter);
            showEmptyMsg();
        }
        // Works through position only: a tap matters just while multi-select is on, and a long
        // press starts it and selects the pressed row.
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect)
                    multiSelect(position);
            }


            @Override
            public void onItemLongClick(View view, int position) {
                // A long press during multi-select skips this setup and only toggles the row, so
                // the current selection is kept.
                if (!isMultiSelect) {
                    selectedIds = new ArrayList<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        // startActionMode calls onCreateActionMode, which hides the toolbar;
                        // actionMode stays set until onDestroyActionMode clears it.
                        actionMode = startActionMode(Month_Note.this); //show ActionMode.
                    }
                }

                multiSelect(position);

            }
        }));
    }

    /** The empty message shows only while the month has no notes. */
    void showEmptyMsg() {
        if (note_list.size() == 0) {
            emptyMsg.setVisibility(View.VISIBLE);
        } else {
            emptyMsg.setVisibility(View.GONE);
        }
    }

/////ActionMode////
    private void multiSelect(int position) {
        // Selection changes only while an action mode exists, so a tap before startActionMode has
        // returned does nothing.
        if (actionMode != null) {
            // contains and remove match by Note_Model.equals, so tapping a selected row deselects
            // that same note, e.g. selecting two rows and tapping one again leaves a count of 1.
            if (selectedIds.contains(note_list.get(position)))
                selectedIds.remove(note_list.get(position));
            else
                selectedIds.add(note_list.get(position));

            if (selectedIds.size() > 0)
                actionMode.setTitle("" + selectedIds.size()); //show selected item count on action mode.

            else {
                actionMode.setTitle(""); //remove item count from action mode.
            }
            // Rebinds every row, so each card's foreground tint follows the new selection.
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        // Copies both current list references in, because selectedIds may have been replaced by a
        // new list since the adapter was built.
        adapter.selectedIds = selectedIds;
        adapter.results = note_list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed, since the delete item set in
        // onCreateActionMode never varies.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The action bar takes the toolbar's place while selecting; onDestroyActionMode shows the
        // toolbar again.
        toolbar.setVisibility(View.GONE);
        actionMode.getMenuInflater().inflate(R.menu.multiple_delet, menu); //Inflate the menu over action mode
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_delete:
                // The 1 passed as the action code is the value onPositiveClick checks before
                // deleting the selection.
                alertDialogHelper.showAlertDialog("", "Delete Contact", "DELETE", "CANCEL", 1, false);
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Ending the action mode, by its close button or by finish after a delete, resets all
        // selection state and clears the highlight from every row through refreshAdapter.
        toolbar.setVisibility(View.VISIBLE);
        this.actionMode = null;
        isMultiSelect = false;
        selectedIds = new ArrayList<>();
        refreshAdapter();
    }

    @Override
    public void onPositiveClick(int from) {
        if (from == 1) {
            // An empty selection does nothing here and leaves the action mode open.
            if (selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {

                    // Each selected note is looked up in the adapter's list to find its row;
                    // deleteAlert needs this position to remove the row in local mode.
                    int pos = adapter.results.indexOf(adapter.selectedIds.get(i));
                    if (mFirebaseUser != null) {
                        adapter.deleteAlert(adapter.selectedIds.get(i).getId(),pos);

                    } else {
                        adapter.deleteAlert((adapter.selectedIds.get(i).getId()),pos);
                    }

                    adapter.notifyDataSetChanged();
                }

                if (actionMode != null) {
                    // finish runs onDestroyActionMode, which empties selectedIds and restores the
                    // toolbar.
                    actionMode.finish();
                }
                Toast.makeText(getApplicationContext(), "Delete Click", Toast.LENGTH_SHORT).show();

            }


        } else if (from == 2) {

            if (actionMode != null)
                actionMode.finish();

            // For action code 2, action mode ends and a Note_Model built from text with the list
            // size appended, e.g. "Name3" and "Designation3" when three notes are listed, is added
            // and shown.
            Note_Model pdm = new Note_Model("Name" + note_list.size(), "Designation" + note_list.size());
            note_list.add(pdm);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    @Override
    public void onBackPressed() {

        // The interstitial loaded in onCreate is shown after the normal back handling has finished
        // this activity.
        super.onBackPressed();
        util.displayInterstitial();
    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MainActivity's list is shared through a static adapter, so it is refreshed on each
        // resume to show notes that changed here or in screens opened from here.
        MainActivity.adp.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // notesListener is set only in signed-in mode, so local mode has nothing to detach;
        // removing it stops callbacks that would rebuild note_list after this screen is gone.
        if (notesListener != null) {
            notesQuery.removeEventListener(notesListener);
        }
    }
    //////Delete Note from Firebase
    public void DeletFromFirebase(String idFrom) {
        // Does nothing when no user is signed in; otherwise it reads the node users/<uid>/<idFrom>
        // once and removes it through the snapshot's own reference.
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
            mDatabase = FirebaseDatabase.getInstance().getReference();
            DatabaseReference Ref = mDatabase.child("users").child(mUserId).child(idFrom);
            Ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    dataSnapshot.getRef().removeValue();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Turns separate day, month and year text into the display format whose code is i, always
     * parsing the input as month-day-year; e.g. i = 1 with "30", "01", "2017" gives "30-Jan-2017".
     * An i outside 0 to 4 returns the empty string.
     */
    public String FilterChange(int i, String day, String month, String year) {
        String date1 = "";
        Date date = null;
        SimpleDateFormat sdf;
        if (i == 0) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                date = sdf.parse(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date1 = dateFormat.format(date);
        } else if (i == 1) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                date = sdf.parse(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date1 = dateFormat.format(date);
        } else if (i == 2) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            try {
                date = sdf.parse(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date1 = dateFormat.format(date);
        } else if (i == 3) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            try {
                date = sdf.parse(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date1 = dateFormat.format(date);

        } else if (i == 4) {
            sdf = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sdf.parse(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date1 = dateFormat.format(date);

        }

        return date1;
    }

    /**
     * Inner class, so its rows can read the activity's preferences, resources, mFirebaseUser and
     * date-format helper, and deleteAlert can update the empty message and broadcast to the
     * widget.
     */
    public class MySimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater;
        public Context con;
        /**
         * Holds the very list object passed in, which is note_list, so removing from results also
         * changes note_list and showEmptyMsg sees the new count.
         */
        public List<Note_Model> results;
        public List<Note_Model> selectedIds = new ArrayList<>();


        //Constructor to initialize values
        public MySimpleAdapter(Context context, List<Note_Model> results, int render, List<Note_Model> selectedIds) {
            // The render argument is not stored; onCreateViewHolder always inflates
            // R.layout.note_single.
            this.con = context;
            this.results = results;
            this.selectedIds = selectedIds;
            inflater = LayoutInflater.from(context);

        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // create a new view
            View v = inflater.inflate(R.layout.note_single, parent, false);
            return new NoteViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Row count follows results directly, so every add or remove must be followed by
            // notifyDataSetChanged.
            return results.size();
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final NoteViewHolder holder = (NoteViewHolder) viewHolder;
            // Selection is shown as a tinted foreground on the card, and every other row is set
            // back to transparent, because a recycled view may still carry an earlier tint.
            if (selectedIds.contains(results.get(position))) //if item is selected then,set foreground color of the card.

                holder.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.list_item_selected_state)));


            else //else remove selected item color.
                holder.rootView.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

            // Read on every bind, so a changed format shows as soon as rows rebind; with no saved
            // choice, code 0 gives dd-MM-yyyy.
            SharedPreferences prfs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            int n = prfs.getInt("date_formate", 0); //0 is the default value.
            String dt = FilterChange(n, results.get(position).getDate(), results.get(position).getMonth(), results.get(position).getYear());
            holder.date.setText(dt);
            // The note id is stored on both buttons as a tag, while the click handlers below read
            // the id from results at the bound position.
            holder.edit.setTag(results.get(position).getId());
            holder.del.setTag(results.get(position).getId());

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Single-note delete asks for confirmation first; only the positive button
                    // deletes, and the negative one just closes the dialog.
                    new AlertDialog.Builder(Month_Note.this)
                            .setTitle("Delete Note")
                            .setMessage("Do you really want to Delete Note?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (mFirebaseUser != null) {
                                        // Firebase ids are push keys and are passed unchanged;
                                        // local ids are parsed as an int and turned back into
                                        // text, e.g. "07" becomes "7", and a non-numeric id throws
                                        // NumberFormatException.
                                        adapter.deleteAlert((adapter.results.get(position).getId()),position);

                                    } else {
                                        deleteAlert(("" +Integer.parseInt(results.get(position).getId())),position);

                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra "ID" is a String push key for Firebase notes and an int for local
                    // ones, so Edit_Note must read whichever type matches the mode.
                    if (mFirebaseUser != null) {
                        String id = results.get(position).getId();
                        Intent n = new Intent(con, Edit_Note.class);
                        //Prepare the intent
                        n.putExtra("ID", id);
                        // con may be the application context, from the date-format dialog, and
                        // starting an activity from a context that is not an activity needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        con.startActivity(n);
                    } else {
                        int id = Integer.parseInt(results.get(position).getId());
                        Intent n = new Intent(con, Edit_Note.class);
                        //Prepare the intent
                        n.putExtra("ID", id);
                        n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        con.startActivity(n);
                    }
                }
            });
            holder.title.setText(results.get(position).getTitle());
            holder.detail.setText(results.get(position).getDetail());
            ////////////////Date Formate
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            Date oldDate = null;
            try {
                // Builds the note's own date as dd-MM-yyyy from its parts, e.g. "5-1-2017" for 5
                // January 2017.
                oldDate = sdf1.parse(results.get(position).getDate() + "-" + results.get(position).getMonth() + "-" + results.get(position).getYear());


            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date cDate = null;
            try {
                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                // Formatting today and parsing it back drops the time of day, giving today's
                // midnight, so a note dated today is not treated as past.
                cDate = sdf.parse(sdf.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
// compare the day of oldDate with the current day
            if (oldDate.compareTo(cDate) < 0) {
                // Only notes dated strictly before today turn grey with grey icons; today and
                // later use black text, a title in the primary colour and black icons.
                holder.detail.setTextColor(getResources().getColor(R.color.Grey_Light));
                holder.date.setTextColor(getResources().getColor(R.color.Grey_Light));
                holder.title.setTextColor(getResources().getColor(R.color.Grey_Light));

                holder.edit.setImageResource(R.drawable.ic_edit_grey_24dp);
                holder.del.setImageResource(R.drawable.ic_delete_forever_grey_24dp);
            } else {
                holder.detail.setTextColor(getResources().getColor(R.color.black));
                holder.date.setTextColor(getResources().getColor(R.color.black));
                holder.title.setTextColor(getResources().getColor(R.color.ColorPrimary));
                holder.edit.setImageResource(R.drawable.ic_edit_black_24dp);
                holder.del.setImageResource(R.drawable.ic_delete_forever_black_24dp);
            }


        }

        /**
         * Deletes one note by id in whichever store is active; pos is its row in results, and the
         * daily alarms are cancelled over the note's start-to-end date range at its stored hour
         * and minute.
         */
        public void deleteAlert(final String idFrom, final int pos) {
           String startDate,endDate;
            if (mFirebaseUser == null) {
                // The row is read before dba.delNote removes it, because its range, hour and
                // minute are needed afterwards to cancel the alarms.
                Cursor cst_new = dba.getdata_note(idFrom);
                cst_new.moveToPosition(0);
               String init_day_from = cst_new.getString(cst_new.getColumnIndex("n_date"));
                String init_month_from = cst_new.getString(cst_new.getColumnIndex("n_month"));
               int init_year_from = cst_new.getInt(cst_new.getColumnIndex("n_year"));
                String init_day_to = cst_new.getString(cst_new.getColumnIndex("to_date"));
                String init_month_to = cst_new.getString(cst_new.getColumnIndex("to_month"));
               int init_year_to = cst_new.getInt(cst_new.getColumnIndex("to_year"));
                int hr = cst_new.getInt(cst_new.getColumnIndex("note_hour"));
                int min = cst_new.getInt(cst_new.getColumnIndex("note_min"));
                cst_new.close();
                startDate = "" + init_day_from + "/" + init_month_from + "/" + init_year_from+"";
                endDate = "" + init_day_to + "/" + init_month_to + "/" + init_year_to+"";
                DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                LocalDate startDate_time = formatter.parseLocalDate(startDate);
                LocalDate endDate_time = formatter.parseLocalDate(endDate);
                // The local delete is synchronous: the store row and list row go first and the
                // view updates at once, and the alarms are cancelled afterwards.
                dba.delNote(idFrom);
                // Removes by index, so pos must still point at this note in results when this
                // runs.
                results.remove(pos);
                adapter.notifyDataSetChanged();
                showEmptyMsg();
                // cancel the reminder alarm of every day in the note's range
                while (startDate_time.isBefore(endDate_time) || startDate_time.isEqual(endDate_time)) {

                    String time = startDate_time.toString("dd/MM/yyyy");
                    String date[] = time.split("/");
                    // The request code joins day, zero-based month, hour and minute as digits,
                    // e.g. 5 January at 9:30 gives "5" "0" "9" "30", which is 50930.
                    int d = Integer.parseInt(date[0]);
                    int m = Integer.parseInt(date[1]) - 1;
                    int req_code = Integer.parseInt(d + "" + m + hr + min + "");
                    Intent alarmIntent = new Intent(con, Reminder_recv.class);

                    // cancel only removes a PendingIntent that matches this one, with the same
                    // request code and an equal intent to Reminder_recv, so the code must be built
                    // exactly as it was when the alarm was set.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(con, req_code, alarmIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) con.getSystemService(ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);

                    startDate_time = startDate_time.plusDays(1);


                }
            } else {
                // The node at users/<uid>/<id> is read once before removal so its date range and
                // time are still there to cancel the alarms. Removal and the list update happen
                // only in this callback, after the read returns, so the row is taken by its note:
                // earlier removals may have moved it from pos by then.
                final Note_Model note = results.get(pos);
                // The ref is built from the mUserId and mDatabase fields, which onCreate fills
                // when a user is signed in.
                DatabaseReference Ref = mDatabase.child("users").child(mUserId).child(idFrom);
                Ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The snapshot still holds the full note, so its from-date, to-date, hour
                        // and minute are read here, before DeletFromFirebase removes the node.
                        Note_Firebase_Model ntf = dataSnapshot.getValue(Note_Firebase_Model.class);
                        String startDate = "" + ntf.date + "/" + ntf.month + "/" + ntf.year;
                        String endDate = "" + ntf.todate + "/" + ntf.tomonth + "/" + ntf.toyear;
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
                        LocalDate startDate_time = formatter.parseLocalDate(startDate);
                        LocalDate endDate_time = formatter.parseLocalDate(endDate);
                        // cancel the reminder alarm of every day in the note's range
                        while (startDate_time.isBefore(endDate_time) || startDate_time.isEqual(endDate_time)) {

                            String time = startDate_time.toString("dd/MM/yyyy");
                            String date[] = time.split("/");
                            int d = Integer.parseInt(date[0]);
                            int m = Integer.parseInt(date[1]) - 1;
                            // Same request-code rule as the local branch, with the hour and minute
                            // taken from the Firebase note, e.g. 31 January at 18:05 gives "31"
                            // "0" "18" "5", which is 310185.
                            int req_code = Integer.parseInt(d + "" + m + ntf.hour + ntf.min + "");
                            Intent alarmIntent = new Intent(con, Reminder_recv.class);

                            PendingIntent pendingIntent = PendingIntent.getBroadcast(con, req_code, alarmIntent, 0);
                            AlarmManager alarmManager = (AlarmManager) con.getSystemService(ALARM_SERVICE);
                            alarmManager.cancel(pendingIntent);

                            startDate_time = startDate_time.plusDays(1);


                        }
                        // Removal happens only after the alarms are cancelled; the query listener
                        // in onCreate then fires for the changed month and rebuilds the list.
                        DeletFromFirebase(idFrom);
                        // Removes by object, so the right row goes even if other deletes have
                        // shifted its index since pos was taken.
                        results.remove(note);
                        adapter.notifyDataSetChanged();
                        MainActivity.adp.notifyDataSetChanged();

                        Toast.makeText(Month_Note.this, "Note deleted successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
            // Sent for both branches as soon as deleteAlert runs; in Firebase mode that is before
            // the read callback has removed the note.
            Intent intent = new Intent(context, Widget.class);
            // The intent action must be an app widget update, and it must name the widgets.
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget.class)));
            sendBroadcast(intent);

            // Refreshes MainActivity's shared list along with this one, so the main screen drops
            // the deleted note too.
            MainActivity.adp.notifyDataSetChanged();
        }


        //Class which extends RecyclerView ViewHolder
        private class NoteViewHolder extends RecyclerView.ViewHolder {
            /**
             * The month and year views are declared but not looked up in the constructor; only
             * title, detail, date, the two buttons and the card are bound.
             */
            TextView title;
            TextView date;
            TextView detail;
            ImageView del;
            ImageView edit;
            TextView month;
            TextView year;
            CardView rootView;


            public NoteViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                detail = view.findViewById(R.id.detail);
                date = view.findViewById(R.id.date);
                edit = view.findViewById(R.id.edit);
                del = view.findViewById(R.id.del);
                rootView = view.findViewById(R.id.rootView);

            }
        }
    }

}
