/*
 * Edits one password entry. onCreate reads the "time" extra, fills the form from any row whose
 * time matches, and wires the three type buttons and the save control. The type field is shared:
 * the loaded row or a tap sets it through selectType, and save() reads it. save() builds a full
 * PasswordEntry from the fields, inserts it for a new entry and updates it otherwise, then closes
 * the page.
 */
package com.pelrizo.rmbpwd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.natten.thmhppl.R;
import com.pelrizo.rmbpwd.db.PwdDao;
import com.pelrizo.rmbpwd.model.PasswordEntry;

/**
 * 添加或编辑一条密码; the "time" extra is "1" for a new entry, else the time of a saved row
 */
public class AddActivity extends Activity {
    TextView[] typeViews;
    EditText accountEdit, pwdEdit, websiteEdit, rememberEdit;
    PwdDao dao;
    String time;
    /**
     * Whether the page adds a new entry rather than editing a saved one.
     */
    boolean isNew;
    /**
     * "1" APP, "2" 邮箱, "3" 其他, as PwdAdapter reads them.
     */
    String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        typeViews = new TextView[]{findViewById(R.id.tv_app), findViewById(R.id.tv_email), findViewById(R.id.tv_other)};
        accountEdit = findViewById(R.id.et_account);
        pwdEdit = findViewById(R.id.et_pwd);
        websiteEdit = findViewById(R.id.et_website);
        rememberEdit = findViewById(R.id.et_remember);
        dao = new PwdDao();
        time = getIntent().getStringExtra("time");
        // The extra must be present, because equals is called on it; "1" means a new entry.
        isNew = time.equals("1");
        ((TextView) findViewById(R.id.tv_title)).setText(isNew ? "添加密码" : "编辑密码");
        // Every row is scanned instead of one lookup. A matching row fills the form and sets the
        // selected type. If several rows match, the last one wins. With no match the fields stay
        // empty and type stays "1".
        for (PasswordEntry entry : dao.queryAll()) {
            if (entry.getTime().equals(time)) {
                accountEdit.setText(entry.getAccount());
                pwdEdit.setText(entry.getPwd());
                websiteEdit.setText(entry.getWebsite());
                rememberEdit.setText(entry.getRemember());
                type = entry.getType();
            }
        }
        for (int i = 0; i < typeViews.length; i++) {
            // A fresh String is made for each pass, so each lambda keeps its own id: the first
            // button selects "1" and the third selects "3".
            String id = String.valueOf(i + 1);
            typeViews[i].setOnClickListener(v -> selectType(id));
        }
        // Highlights the loaded type, or the default "1", before any tap.
        selectType(type);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * Records the type and gives the select background only to the matching button. For id "2",
     * only the second view, the email one, is drawn as selected.
     */
    private void selectType(String id) {
        type = id;
        for (int i = 0; i < typeViews.length; i++) {
            typeViews[i].setBackgroundResource(id.equals(String.valueOf(i + 1)) ? R.drawable.pwd_text_select : R.drawable.pwd_text_unselect);
        }
    }

    private void save() {
        String account = accountEdit.getText().toString();
        // Only the account is required; an empty password, website or note is saved as an empty
        // string.
        if (account.equals("")) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new entry is keyed by the current time in milliseconds; an edit reuses the time it was
        // opened with. The four img fields are written as empty strings, as on any password row.
        PasswordEntry entry = new PasswordEntry(isNew ? String.valueOf(System.currentTimeMillis()) : time,
                account, pwdEdit.getText().toString(), websiteEdit.getText().toString(),
                rememberEdit.getText().toString(), type, "", "", "", "");
        if (isNew) {
            dao.insert(entry);
        } else {
            dao.update(entry);
        }
        finish();
    }
}
