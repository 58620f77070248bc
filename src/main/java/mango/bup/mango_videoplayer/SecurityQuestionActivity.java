/*
 * One screen with two uses, chosen by the "bool" extra. It saves a question and answer into
 * AppPreferences, or it checks an answer against the saved one. Callers such as the PIN screen
 * start it for a result and act only on RESULT_OK. Any failure shows a toast and keeps the screen
 * open with no result set.
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * With "bool" false it saves a security question and its answer; with "bool" true it shows the
 * saved question and checks the answer. Both finish with RESULT_OK on success only.
 */
public class SecurityQuestionActivity extends AppCompatActivity {

    EditText question, answer;
    Button save;
    Help.AppPreferences preferences;
    boolean checkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        Help.FS(this);
        preferences = new Help.AppPreferences(this);
        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        save = findViewById(R.id.save);
        // With the extra missing, the screen defaults to save mode.
        checkMode = getIntent().getBooleanExtra("bool", false);
        if (checkMode) {
            question.setText(preferences.getQuestion());
            // In check mode the question is shown read-only, so only the answer field can be
            // edited.
            question.setEnabled(false);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String q = question.getText().toString().trim();
                String a = answer.getText().toString().trim();
                // In check mode q is the stored question. If none was ever saved, every attempt
                // stops at this toast.
                if (q.equals("") || a.equals("")) {
                    Help.Toast(SecurityQuestionActivity.this, "Enter Question and Answer");
                } else if (!checkMode) {
                    preferences.setQuestion(q);
                    preferences.setAnswer(a);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (a.equals(preferences.getAnswer())) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Help.Toast(SecurityQuestionActivity.this, "Wrong Answer");
                }
            }
        });
    }
}
