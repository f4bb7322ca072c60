/*
 * Shows chat messages in a RecyclerView, one row each with the sender and the text. The adapter
 * keeps the caller's list itself rather than a copy. addItem appends and tells the view about the
 * one new row, so new messages should go through it rather than straight into the list.
 */
package com.seldanex.kangeqiu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ph.freelive.R;
import com.seldanex.kangeqiu.bean.ChatBean;

import java.util.List;

/**
 * The live chat's messages in arrival order: the sender's name (or id when it has none), then the
 * text.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private final Context context;
    /**
     * The caller's list itself; changes made to it from outside show up only after some notify
     * call.
     */
    private final List<ChatBean> messages;

    public ChatAdapter(Context context, List<ChatBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void addItem(ChatBean message) {
        messages.add(message);
        // After the add the new message is the last index, e.g. a list of 4 becomes 5 and row 4 is
        // inserted.
        notifyItemInserted(messages.size() - 1);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatBean message = messages.get(position);
        // TextUtils.isEmpty is true only for null or zero length, so a name of spaces is shown as
        // it is rather than falling back to the id.
        holder.name.setText(TextUtils.isEmpty(message.name) ? message.userId : message.name);
        holder.content.setText(message.content);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        ChatViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_chat_name);
            content = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
