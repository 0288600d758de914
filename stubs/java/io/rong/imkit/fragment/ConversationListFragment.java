// Stands in for Rong IMKit's conversation list: this user's conversations of the types named in the uri
// (rong://<package>/conversationlist?<type>=false..), latest first; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            List<Conversation.ConversationType> types = new ArrayList<>();
            if (uri != null) {
                // Only the parameter names are read here; their values, which in IMKit say whether
                // that type's conversations are folded into one aggregated row, are ignored.
                for (String name : uri.getQueryParameterNames()) {
                    types.add(Conversation.ConversationType.valueOf(name.toUpperCase(Locale.US)));
                }
            }
            adapter.setConversations(RongIMClient.getInstance()
                    .getConversationList(types.toArray(new Conversation.ConversationType[0])));
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(requireContext());
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                RongIM.getInstance().startConversation(requireContext(), conversation.getConversationType(),
                        conversation.getTargetId(), ConversationListAdapter.nameOf(conversation.getTargetId()));
            }
        });
        return list;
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
