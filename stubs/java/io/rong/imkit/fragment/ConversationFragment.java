// Stands in for Rong IMKit's conversation screen, for the activity that handles
// rong://<package>/conversation/<type>?targetId=..: the conversation's messages and an input that sends text.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private ListView list;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            List<String> rows = new ArrayList<>();
            // Each refresh reloads the whole history at once, whereas IMKit loads it in pages as
            // the user scrolls up.
            for (Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
                rows.add(ConversationListAdapter.nameOf(message.getSenderUserId()) + ": "
                        + ConversationListAdapter.textOf(message.getContent()));
            }
            adapter.clear();
            adapter.addAll(rows);
            if (!rows.isEmpty()) {
                list.setSelection(rows.size() - 1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list = new ListView(requireContext());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(requireContext());
        final EditText text = new EditText(requireContext());
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(requireContext());
        send.setText("发送");
        // Only plain text can be typed and sent, and a failed send goes unseen because no callback
        // is passed; IMKit's input also offers voice, emoji and plugins and marks failed messages
        // for resending.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = text.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(s)), null, null, null);
                    text.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().addConversationObserver(refresh);
        refresh.run();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().removeConversationObserver(refresh);
        super.onStop();
    }
}
