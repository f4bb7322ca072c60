/*
 * Runs a live chat room on top of the RongIM client. attachView fetches the chat config, which
 * supplies the limits, the banned words and a token; the presenter then connects, joins the room
 * and registers a receive listener. Incoming and locally sent messages both go through
 * dispatchMessage, which first fetches the sender's profile into UserCache if it is missing.
 * addMessage then turns each message into a ChatBean for the shared adapter. Outgoing text is
 * checked against the ban flag, the length limit and the send interval, and a server call must
 * allow it before it is sent.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.ChatAdapter;
import com.seldanex.kangeqiu.bean.ChatBean;
import com.seldanex.kangeqiu.bean.LiveChatConfig;
import com.seldanex.kangeqiu.bean.UserTalkBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.ph.freelive.R;

import app.cache.UserCache;
import app.view.ChatView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatPresenter extends BaseRxPresenter<ChatView> {
    private Context context;
    private ApiService apiService;
    private String roomId;
    private long roomSeq;
    /**
     * Time in ms of the last successful send; it starts at 0, so the first send always passes the
     * interval check.
     */
    private long lastSendTime;
    /**
     * maxWordCount, intervalMs, banned and bannedWords are set only when the chat config arrives;
     * until then maxWordCount is 0, so sendMessage rejects any non-empty text.
     */
    private int maxWordCount;
    private int intervalMs;
    private boolean banned;
    private List<String> bannedWords;
    private ChatAdapter adapter;
    private Handler handler;
    /**
     * Set to true once joinChatRoom succeeds; destroy does not reset it.
     */
    private boolean joined = false;

    public ChatPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;

        // One adapter lives for the whole presenter; attachView hands it to the view and
        // addMessage appends to it.
        adapter = new ChatAdapter(context, new LinkedList<>());

        // Runs on the main looper; a message with what 2 and a token String in obj starts
        // connectRong, and destroy drops any message still queued.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    String token = (String) msg.obj;
                    connectRong(token);
                }
            }
        };
    }

    /**
     * Builds a ChatBean from a received message. Only TextMessage content is shown; any other
     * type is ignored.
     */
    private void addMessage(io.rong.imlib.model.Message message) {
        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }
        ChatBean model = new ChatBean();
        model.type = 1;
        model.userId = message.getSenderUserId();
        model.content = ((TextMessage) message.getContent()).getContent();
        // Each banned keyword found in the text is masked with one asterisk per character, so a
        // 3-character keyword becomes "***".
        if (bannedWords != null && bannedWords.size() > 0) {
            for (String key : bannedWords) {
                if (model.content.contains(key)) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < key.length(); j++) {
                        builder.append("*");
                    }
                    // The keyword is replaced literally, so metacharacters in it need no escaping.
                    model.content = model.content.replace(key, builder.toString());
                }
            }
        }
        model.time = message.getSentTime();

        // Sender info embedded in the message content takes priority and the UserCache entry for
        // the sender id is the fallback; with neither, the name and avatar stay unset.
        UserInfo userInfo = message.getContent().getUserInfo();
        com.seldanex.kangeqiu.bean.UserInfo info = UserCache.getUserByName(message.getSenderUserId());
        if (userInfo != null) {
            model.avatar = userInfo.getPortraitUri().toString();
            model.name = userInfo.getName();
        } else if (info != null) {
            model.avatar = info.avatar;
            model.name = info.nickname;
        }
        // Replaces the type set above: 1 for messages from the current user, 2 for everyone else.
        model.type = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) ? 1 : 2;
        adapter.addItem(model);
        // Passes the index of the item just added, so with 5 items the view gets 4.
        mView.showUnread(adapter.getItemCount() - 1);
    }

    /**
     * Connects with the token, caches the current user, joins roomId and then loads profiles for
     * the room's members; every failure along this chain is only logged.
     */
    private void connectRong(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mLogger.error("Rong.onError");
            }

            @Override
            public void onSuccess(String data) {
                // The current user's profile comes from the stored name and avatar preferences, so
                // sendChatText can attach it to outgoing messages.
                com.seldanex.kangeqiu.bean.UserInfo info = new com.seldanex.kangeqiu.bean.UserInfo();
                info.id = RongIMClient.getInstance().getCurrentUserId();
                info.nickname = SPHelper.getString(context, "name");
                info.avatar = SPHelper.getString(context, "avatar");
                UserCache.addUser(RongIMClient.getInstance().getCurrentUserId(), info);

                mLogger.info("Rong.onSuccess:" + data);

                // roomId is read when this callback runs, so setRoomInfo must have been called by
                // then.
                RongIMClient.getInstance().joinChatRoom(roomId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        mLogger.info("join.success");

                        // The receive listener is registered only after the join succeeds;
                        // messages that arrive earlier are not passed to dispatchMessage.
                        joined = true;
                        registerReceiver();

                        RongIMClient.getInstance().getChatRoomInfo(roomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC,
                                new RongIMClient.ResultCallback<ChatRoomInfo>() {
                                    @Override
                                    public void onSuccess(ChatRoomInfo chatRoomInfo) {
                                        // Member profiles are prefetched into UserCache; the null
                                        // message means nothing is added to the adapter.
                                        String memberIds = buildMemberIds(chatRoomInfo);
                                        loadUserInfos(memberIds, null);
                                        mLogger.info("chatRoomInfo.success");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        mLogger.error("chatRoomInfo.error");
                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mLogger.error("join.error:" + errorCode.getMessage());
                    }
                });
            }

            @Override
            public void onTokenIncorrect() {
                mLogger.error("Rong.onTokenIncorrect");
            }
        });
    }

    /**
     * Sets word_count as the length limit and converts frequency from seconds to ms, so 3 becomes
     * 3000. Any chat_status other than 1 means banned. The connect happens only after these are
     * set. On error the error text is shown and no connection is made.
     */
    private void loadChatConfig() {
        addSubscribe(apiService.getLiveChatConfig()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<LiveChatConfig>() {
                    @Override
                    public void onNext(LiveChatConfig chatConfig) {
                        maxWordCount = chatConfig.word_count;
                        intervalMs = chatConfig.frequency * 1000;
                        banned = chatConfig.chat_status != 1;
                        bannedWords = chatConfig.keywords;
                        mView.scrollToBottom();
                        connectRong(chatConfig.token);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showChatText(e.getMessage());
                    }
                }));
    }

    /**
     * Requests profiles for a comma-separated list of user ids and sends, as a signature, the
     * DeviceHelper.md5 result of the ids followed by a fixed suffix. Each non-null entry gets its
     * map key as its id and is cached, and then the pending message, if any, is added. On error
     * nothing is cached and the pending message is not shown.
     */
    private void loadUserInfos(String memberIds, io.rong.imlib.model.Message message) {
        addSubscribe(apiService.getUserInfo(memberIds, DeviceHelper.md5(memberIds + "YOUR_SIGN_SALT"))
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Map<String, com.seldanex.kangeqiu.bean.UserInfo>>() {
                    @Override
                    public void onNext(Map<String, com.seldanex.kangeqiu.bean.UserInfo> map) {
                        for (String key : map.keySet()) {
                            com.seldanex.kangeqiu.bean.UserInfo info = map.get(key);
                            if (info != null) {
                                info.id = key;
                                UserCache.addUser(key, info);
                            }
                        }
                        if (message != null) {
                            addMessage(message);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    /**
     * Joins member ids with commas and no trailing separator, so three members a, b and c give
     * "a,b,c".
     */
    private String buildMemberIds(ChatRoomInfo chatRoomInfo) {
        List<ChatRoomMemberInfo> list = chatRoomInfo.getMemberInfo();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getUserId());
            if (i != list.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * A sender missing from UserCache is fetched first, and the message is added only after that
     * request succeeds; a message from a cached sender is added at once.
     */
    private void dispatchMessage(io.rong.imlib.model.Message message) {
        com.seldanex.kangeqiu.bean.UserInfo info = UserCache.getUserByName(message.getSenderUserId());
        if (info == null) {
            loadUserInfos(message.getSenderUserId(), message);
        } else {
            addMessage(message);
        }
    }

    /**
     * Every received message is logged and routed through dispatchMessage, and false is always
     * returned to the client.
     */
    private boolean onReceiveMessage(io.rong.imlib.model.Message message, int offset) {
        mLogger.debug("message:" + message.toString());
        dispatchMessage(message);
        return false;
    }

    private void registerReceiver() {
        RongIMClient.setOnReceiveMessageListener((message, i) -> onReceiveMessage(message, i));
    }

    /**
     * Asks the server first whether the user may talk; only status 1 lets the text go out as a
     * TextMessage to the roomId chat room.
     */
    private void sendChatText(String text) {
        addSubscribe(apiService.getUserTalk()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<UserTalkBean>() {
                    @Override
                    public void onNext(UserTalkBean userTalkBean) {
                        if (userTalkBean.status == 1) {
                            MessageContent mc = TextMessage.obtain(text);
                            String userId = RongIMClient.getInstance().getCurrentUserId();
                            com.seldanex.kangeqiu.bean.UserInfo info = UserCache.getUserByName(userId);
                            // The current user's profile, cached in connectRong, is attached so
                            // that receivers take the sender's name and avatar from the message
                            // itself.
                            if (info != null) {
                                mc.setUserInfo(new UserInfo(info.id, info.nickname, Uri.parse(info.avatar)));
                            }
                            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, roomId, mc, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                    mLogger.info("sendMessage.onAttached");
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    mLogger.info("sendMessage.onError");
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    mLogger.info("sendMessage.onSuccess");
                                    // The send interval counts from the last successful send, so a
                                    // failed send does not start it.
                                    lastSendTime = System.currentTimeMillis();
                                    // The sent message takes the same path as received ones, and
                                    // this is what adds it to the local list.
                                    dispatchMessage(message);
                                    mView.clearChat();
                                }
                            });
                        } else {
                            mView.showChatText("发送失败");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showChatText(e.getMessage());
                    }
                }));
    }

    @Override
    public void attachView(ChatView chatView) {
        super.attachView(chatView);
        // The adapter is bound before the config request starts, so the list is in place before
        // any message can arrive.
        mView.setChatAdapter(adapter);
        loadChatConfig();
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Checks run in this order: ban flag, then length, then interval. With intervalMs 3000 and the
     * last successful send at time t, text sent at t+2500 is refused because 2500 is below 3000,
     * while text sent at t+3000 goes on to sendChatText.
     */
    public void sendMessage(String text) {
        if (banned) {
            mView.showChatText(context.getString(R.string.chat_has_banned));
        } else {
            if (text.length() > maxWordCount) {
                mView.showChatText(context.getString(R.string.chat_message_account_overdue));
            } else {
                if (System.currentTimeMillis() - lastSendTime >= intervalMs) {
                    sendChatText(text);
                } else {
                    mView.showChatText(context.getString(R.string.chat_message_time_overdue));
                }
            }
        }
    }

    public void setRoomInfo(int roomId, long roomSeq) {
        // The int id is kept as a String for the RongIM calls, so 1024 becomes "1024".
        this.roomId = "" + roomId;
        this.roomSeq = roomSeq;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Queued handler messages are dropped and the listener is removed before disconnecting,
        // and the shared UserCache is then emptied.
        handler.removeCallbacksAndMessages(null);
        RongIMClient.setOnReceiveMessageListener(null);
        RongIMClient.getInstance().disconnect();
        UserCache.clearUsers();
    }
}
