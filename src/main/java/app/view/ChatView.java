/*
 * Chat screen contract: install a ChatAdapter, show text, show an unread count, clear, and scroll
 * to the bottom.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.ChatAdapter;

public interface ChatView extends BaseView {
    void clearChat();

    void scrollToBottom();

    void setChatAdapter(ChatAdapter chatAdapter);

    void showChatText(String text);

    void showUnread(int count);
}
