/*
 * Static state holds the activity given to init and the role of the logged-in player, which
 * updateUserInfo sets and reSetUserInfo clears. openCustomer starts CustomerActivity, whose screen
 * keeps one list showing either FAQ entries or the player's questions, fetched through
 * GmHttpManager. Choosing a row shows that row, and for a question it loads the conversation. The
 * send button then replies to the chosen question, or creates a new one with the stored role when
 * none is chosen.
 */
package com.global.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.model.CommonProblemsSecondInfo;
import com.gm88.gmutils.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Customer service and FAQ through the SDK's own requests: one screen that searches the FAQ, lists
 * the player's questions with their replies, and sends a new question or a reply to the chosen
 * one. The role given by updateUserInfo goes with a new question.
 */
public class AiHelpManager {
    private static Activity activity;
    /**
     * These start as "" rather than null, so a question sent before any role is known carries
     * empty role fields.
     */
    private static String roleId = "", roleServer = "", roleName = "";

    /**
     * The activity is kept only as openCustomer's fallback.
     */
    public static void init(Activity mAc) {
        activity = mAc;
    }

    public static void openCustomer() {
        // The SDK's current activity is preferred; the one from init is used when it is not set.
        Activity from = GMSDK.getActivity() != null ? GMSDK.getActivity() : activity;
        from.startActivity(new Intent(from, CustomerActivity.class));
    }

    /** The player logged out: no role goes with later questions. */
    public static void reSetUserInfo() {
        roleId = roleServer = roleName = "";
    }

    public static void updateUserInfo(String roleId, String roleServer, String roleName, String serverName, String zoneId, String zoneName) {
        AiHelpManager.roleId = roleId;
        AiHelpManager.roleServer = roleServer;
        AiHelpManager.roleName = roleName;
    }

    public static class CustomerActivity extends Activity {
        /** Rows as {feedback id or null for an FAQ entry, title, text}. */
        private final List<String[]> rows = new ArrayList<>();
        private ArrayAdapter<String> adapter;
        private TextView detail;
        private EditText keywords, title, content;
        /**
         * Id of the chosen question, or null when an FAQ entry or nothing is chosen; send reads it
         * to choose between a reply and a new question.
         */
        private String feedbackId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.gm_customer);
            detail = findViewById(R.id.gm_cs_detail);
            keywords = findViewById(R.id.gm_cs_keywords);
            title = findViewById(R.id.gm_cs_title);
            content = findViewById(R.id.gm_cs_content);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
            ListView list = findViewById(R.id.gm_cs_list);
            list.setAdapter(adapter);
            // Positions match rows because show fills the adapter from rows in the same order.
            list.setOnItemClickListener((parent, view, position, id) -> {
                String[] row = rows.get(position);
                feedbackId = row[0];
                // Shows the row's own text at once; for a question, openFeedback later replaces it
                // with the full conversation.
                detail.setText(row[1] + "\n" + row[2]);
                if (feedbackId != null) {
                    openFeedback(feedbackId);
                }
            });
            findViewById(R.id.gm_cs_search).setOnClickListener(v -> searchFaq());
            findViewById(R.id.gm_cs_mine).setOnClickListener(v -> loadFeedback());
            findViewById(R.id.gm_cs_send).setOnClickListener(v -> send());
            findViewById(R.id.gm_cs_close).setOnClickListener(v -> finish());
            // The screen opens on the FAQ, searched with the keyword box as it is.
            searchFaq();
        }

        /**
         * Replaces the list and clears the choice, so after any reload send creates a new question
         * until a question row is picked again.
         */
        private void show(List<String[]> newRows) {
            rows.clear();
            rows.addAll(newRows);
            adapter.clear();
            for (String[] row : rows) {
                adapter.add(row[1]);
            }
            feedbackId = null;
            detail.setText("");
        }

        private void searchFaq() {
            GmHttpManager.getQuestionCommentSecond(null, keywords.getText().toString().trim(), new HttpRequestCallback() {
                @Override
                public void onSuccessObj(Object data) {
                    List<String[]> faq = new ArrayList<>();
                    List<CommonProblemsSecondInfo.Item> items = ((CommonProblemsSecondInfo) data).getList();
                    // A null item list from the server is treated as no entries.
                    for (CommonProblemsSecondInfo.Item item : items == null ? new ArrayList<CommonProblemsSecondInfo.Item>() : items) {
                        faq.add(new String[]{null, item.getQuestion(), item.getAnswer()});
                    }
                    show(faq);
                }

                @Override
                public void onFail(String msg) {
                    ToastHelper.toast(CustomerActivity.this, msg);
                }
            });
        }

        private void loadFeedback() {
            // Only the first page of 20 questions is fetched.
            GmHttpManager.getUserFeedbackList(1, 20, new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {
                    List<String[]> mine = new ArrayList<>();
                    JSONArray list = null;
                    try {
                        // An answer that is not JSON, or has no "list", shows an empty list
                        // instead of failing.
                        list = new JSONObject(data).optJSONArray("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        mine.add(new String[]{item.optString("feedback_id"), item.optString("title"), item.optString("content")});
                    }
                    show(mine);
                }

                @Override
                public void onFail(String msg) {
                    ToastHelper.toast(CustomerActivity.this, msg);
                }
            });
        }

        /** The whole conversation of a question; reading it clears its new replies. */
        private void openFeedback(String id) {
            // There is no failure override, so a failed request leaves the row's own text in view.
            GmHttpManager.getFeedbackDetail(id, new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // An answer without a "feedback" object throws, is caught below, and
                        // leaves the earlier text shown.
                        JSONObject feedback = new JSONObject(data).getJSONObject("feedback");
                        StringBuilder text = new StringBuilder(feedback.optString("title") + "\n" + feedback.optString("content"));
                        JSONArray replies = feedback.optJSONArray("replies");
                        // Each reply adds a line "from: content" under the title and content; a
                        // question with no replies shows just those two.
                        for (int i = 0; replies != null && i < replies.length(); i++) {
                            text.append("\n").append(replies.getJSONObject(i).optString("from")).append(": ")
                                    .append(replies.getJSONObject(i).optString("content"));
                        }
                        detail.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /** A reply to the chosen question of the player, else a new question. */
        private void send() {
            HttpRequestCallback sent = new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {
                    ToastHelper.toast(CustomerActivity.this, getString(R.string.gm_feedback_sent));
                    title.setText("");
                    content.setText("");
                    // Reloading the list also runs show, which resets feedbackId, so the next send
                    // makes a new question.
                    loadFeedback();
                }

                @Override
                public void onFail(String msg) {
                    ToastHelper.toast(CustomerActivity.this, msg);
                }
            };
            String text = content.getText().toString().trim();
            if (feedbackId != null) {
                // Replies and new questions are both sent with an empty attachment list.
                GmHttpManager.postFeedbackReply(feedbackId, text, new ArrayList<File>(), sent);
            } else {
                // Only a new question carries the role fields stored by updateUserInfo.
                GmHttpManager.createFeedback(title.getText().toString().trim(), text, "1", roleServer, roleName, roleId,
                        new ArrayList<File>(), sent);
            }
        }
    }
}
