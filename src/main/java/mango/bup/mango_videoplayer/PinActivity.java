/*
 * Runs a four-digit PIN screen in one of two modes, chosen by the boolean "bool" extra. In set
 * mode the PIN is typed twice and, if both match, is stored through Help.AppPreferences and
 * RESULT_OK is returned. In check mode RESULT_OK is returned only when the typed PIN equals the
 * stored one. Digit keys append to pin_edit, and its TextWatcher redraws the four dot images and
 * runs the mode logic once four digits are present. The forget link opens
 * SecurityQuestionActivity, and an OK result from it switches this screen into set mode for a new
 * PIN.
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PinActivity extends AppCompatActivity {

    TextView btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    ImageView btn_clear, retry, img1, img2, img3, img4, lock_logo;
    /**
     * Holds the four dot images in order img1..img4, so dot i is lit for the i-th typed digit;
     * afterTextChanged indexes it by text length.
     */
    ArrayList<ImageView> imgs = new ArrayList<>();
    EditText pin_edit;
    LinearLayout num_lay, pin_lay;
    TextView title, forget;
    Context mContext;
    Help.AppPreferences preferences;
    /**
     * In set mode entry holds the first entry, and an empty entry means none has been taken yet. In
     * check mode entry holds the last attempt. titleText is the title restored by retry.
     */
    String entry, reEntry, titleText;
    /**
     * Starts from the "bool" extra and can be switched to true by onActivityResult after the
     * security question succeeds.
     */
    boolean setMode;
    /**
     * Request code for SecurityQuestionActivity, matched only in onActivityResult below.
     */
    int SECURITY = 789;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        // Both start empty because set mode treats an empty entry as the first of the two passes.
        entry = "";
        reEntry = "";
        mContext = this;
        Help.FS(this);
        preferences = new Help.AppPreferences(this);
        init();
        setclick();
        // A missing extra defaults to false, which opens the screen in check mode with the forget
        // link shown.
        setMode = getIntent().getBooleanExtra("bool", false);
        if (!setMode) {
            forget.setVisibility(View.VISIBLE);
        } else
            forget.setVisibility(View.GONE);
        // Kept in a field so the retry button can put the original title back.
        titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        setLay();
    }

    /**
     * Uses the views found by init, so it runs after init; sizes the logo, dot row, keypad and
     * keys through Help.setSize and gives the text views the shared font.
     */
    void setLay() {
        Help.setSize(lock_logo, 143, 120, false);
        Help.setSize(pin_lay, 1080, 150, false);

        for (ImageView im : imgs) {
            Help.setSize(im, 60, 60, false);
            Help.setMargin(im, 30, 0, 30, 0, false);
        }
        Help.setSize(num_lay, 780, 950, false);
        Help.setSize(btn0, 150, 150, false);
        Help.setSize(btn1, 150, 150, false);
        Help.setSize(btn2, 150, 150, false);
        Help.setSize(btn3, 150, 150, false);
        Help.setSize(btn4, 150, 150, false);
        Help.setSize(btn5, 150, 150, false);
        Help.setSize(btn6, 150, 150, false);
        Help.setSize(btn7, 150, 150, false);
        Help.setSize(btn8, 150, 150, false);
        Help.setSize(btn9, 150, 150, false);
        Help.setSize(btn_clear, 150, 150, false);
        Help.setSize(retry, 150, 150, false);

        setTypeFace(title);
        setTypeFace(forget);
        setTypeFace(btn0);
        setTypeFace(btn1);
        setTypeFace(btn2);
        setTypeFace(btn3);
        setTypeFace(btn4);
        setTypeFace(btn5);
        setTypeFace(btn6);
        setTypeFace(btn7);
        setTypeFace(btn8);
        setTypeFace(btn9);

    }

    /**
     * Loads the font through Help.getTypeface on each call, once per text view.
     */
    void setTypeFace(TextView txt) {
        txt.setTypeface(Help.getTypeface(mContext, "poppins_regular.ttf"));
    }

    /**
     * Must run before setclick and setLay, which both use the views found here.
     */
    void init() {
        lock_logo = findViewById(R.id.lock_logo);
        pin_lay = findViewById(R.id.pin_lay);
        num_lay = findViewById(R.id.num_lay);
        retry = findViewById(R.id.retry);
        pin_edit = findViewById(R.id.pin_edit);
        // Capping the text at four characters keeps the watcher's loop within the four dots; a
        // fifth key press sets "12345", which the filter cuts back to "1234".
        pin_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);

        // Cleared first so the list holds exactly the four dots in order.
        imgs.clear();
        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);
        imgs.add(img4);

        title = findViewById(R.id.title);
        forget = findViewById(R.id.forget);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn0 = findViewById(R.id.btn0);
        btn_clear = findViewById(R.id.btn_clear);
    }

    void setclick() {
        setClick(btn0, "0");
        setClick(btn1, "1");
        setClick(btn2, "2");
        setClick(btn3, "3");
        setClick(btn4, "4");
        setClick(btn5, "5");
        setClick(btn6, "6");
        setClick(btn7, "7");
        setClick(btn8, "8");
        setClick(btn9, "9");
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the last digit and does nothing on empty text; the edit fires the
                // watcher, which redraws the dots.
                int length = pin_edit.getText().length();
                if (length > 0)
                    pin_edit.getText().delete(length - 1, length);
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the watcher with length 0, which only blanks the dots;
                // retry is shown only after a set-mode mismatch.
                pin_edit.setText("");
                entry = "";
                reEntry = "";
                retry.setVisibility(View.GONE);
                title.setText(titleText);
            }
        });
        pin_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws from scratch: all dots off, then the first length dots on; for text
                // "12", img1 and img2 are lit.
                empty_all();
                int length = s.toString().length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        imgs.get(i).setImageResource(R.drawable.radio_on);
                    }
                }
                if (setMode) {
                    if (length == 4) {
                        if (entry.equals("")) {
                            entry = s.toString();
                            // Clearing here runs this watcher again with length 0, which only
                            // blanks the dots. Because entry is now non-empty, the next four digits
                            // go to the comparison branch.
                            pin_edit.setText("");
                            title.setText("Re-Enter PIN");
                        } else {
                            reEntry = s.toString();
                            if (reEntry.equals(entry)) {
                                preferences.setPinLock(entry);
                                Help.Toast(mContext, "PIN Set");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                // The field and entry are kept. Further digit presses leave the
                                // same four digits and compare again, so the user clears with
                                // btn_clear or restarts with retry.
                                title.setText("PIN Not Match");
                                retry.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Compares against the stored PIN; on a mismatch the four digits stay in the
                    // field until the user removes them with btn_clear.
                    if (length == 4) {
                        entry = s.toString();
                        if (preferences.getPinLock().equals(entry)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            title.setText("Wrong PIN");

                        }
                    }
                }
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the security question when a non-empty question is stored.
                if (!preferences.getQuestion().equals("")) {
                    Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                    intent.putExtra("bool", true);
                    startActivityForResult(intent, SECURITY);
                } else {
                    Help.Toast(mContext, "Question is not Set");
                }
            }
        });
    }

    void empty_all() {
        for (int i = 0; i < imgs.size(); i++) {
            imgs.get(i).setImageResource(R.drawable.radio_off);
        }
    }

    /**
     * Binds a key so each press appends its own label through inputhandler.
     */
    void setClick(View view, final String n) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputhandler(n);
            }
        });
    }

    /**
     * Both branches set input + label, since for empty input that is just the label; for "12" and
     * label "3" the field becomes "123" and the watcher lights three dots.
     */
    public void inputhandler(String label) {
        String concat;
        String input = pin_edit.getText().toString();
        if (input.equals("")) {
            concat = label;
            pin_edit.setText(concat);
        } else {
            concat = input + label;
            pin_edit.setText(concat);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, resets both entries and the title before enabling set mode; the setText("")
        // runs the watcher with length 0, so no mode logic runs before setMode changes.
        if (requestCode == SECURITY) {
            if (resultCode == Activity.RESULT_OK) {
                entry = "";
                reEntry = "";
                titleText = "Enter New PIN";
                pin_edit.setText("");
                title.setText(titleText);
                setMode = true;
                forget.setVisibility(View.GONE);
            }
        }
    }
}
