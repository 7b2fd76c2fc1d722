/*
 * Shows the most recently updated chats from the Firestore "chat" collection in a list and opens a
 * chat log when one is tapped. onCreate inflates the view binding and builds a query ordered by
 * "dateUpdated" descending and capped at 80 documents. It wraps the query in a ChatAdapter whose
 * callbacks switch between the list and an empty view, or show a snackbar on errors. The adapter
 * listens only between onStart and onStop, which relies on onCreate having created it first. A
 * tapped row comes back through onChatSelected, which turns the snapshot into a Chat and starts
 * ChatLogActivity with that chat's extras.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import app.ui.binding.ChatActivityBinding;
import com.zenlevio.homeopathy.kotlin.commons.ListenableAdapter;
import com.zenlevio.homeopathy.kotlin.model.Chat;

import kotlin.jvm.internal.Intrinsics;

public final class ChatActivity extends AppCompatActivity implements ChatAdapter.ChatItemListener {
    /**
     * Set in onCreate; requireBinding reads it for the adapter callbacks.
     */
    private ChatActivityBinding binding;

    public ChatAdapter adapter;

    public FirebaseFirestore firestore;

    public Query query;

    @Override
    public void onChatSelected(DocumentSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        // toObject gives null for a snapshot with no data; ChatIntentExtras then fails at its
        // not-null check after putting the first two extras.
        Chat chat = snapshot.toObject(Chat.class);
        ChatIntentExtras chatExtras = new ChatIntentExtras(chat);
        Intent intent = new Intent(this, ChatLogActivity.class);
        chatExtras.applyExtras(intent);
        // Below API 16 the overload that takes an options bundle does not exist, so the
        // two-argument form is used; both pass request code -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result is delivered to onActivityResult, so this
            // works as a plain activity start.
            this.startActivityForResult(intent, -1, null);
        } else {
            this.startActivityForResult(intent, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatActivityBinding inflatedBinding = ChatActivityBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "ChatActivityBinding.inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.setContentView(binding.getRoot());
        ChatActivityBinding toolbarBinding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.setSupportActionBar(toolbarBinding.toolbar);
        // Turns on Firestore's debug logging for the whole process, not only for this screen.
        FirebaseFirestore.setLoggingEnabled(true);
        FirebaseFirestore db = FirestoreKt.getFirestore(Firebase.INSTANCE);
        this.firestore = db;
        if (firestore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firestore");
        }

        // Newest first by dateUpdated, at most 80 chats; chats past that count are not loaded.
        Query chatQuery = db.collection("chat").orderBy("dateUpdated", Query.Direction.DESCENDING).limit(80L);
        Intrinsics.checkNotNullExpressionValue(chatQuery, "firestore.collection(Con…   .limit(LIMIT.toLong())");
        this.query = chatQuery;
        if (query == null) {
            Intrinsics.throwUninitializedPropertyAccessException("query");
        }

        this.adapter = new ChatAdapter(chatQuery, this) {

            @Override
            public void onDataChanged() {
                // An empty result hides the list and shows viewEmpty, and any rows reverse this,
                // so after each data change exactly one of the two views is visible.
                if (this.getItemCount() == 0) {
                    RecyclerView recycle = ChatActivity.requireBinding(ChatActivity.this).recycler;
                    Intrinsics.checkNotNullExpressionValue(recycle, "binding.recycler");
                    recycle.setVisibility(View.GONE);
                    LinearLayout viewEmpty = ChatActivity.requireBinding(ChatActivity.this).viewEmpty;
                    Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                    viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    RecyclerView recycle = ChatActivity.requireBinding(ChatActivity.this).recycler;
                    Intrinsics.checkNotNullExpressionValue(recycle, "binding.recycler");
                    recycle.setVisibility(View.VISIBLE);
                    LinearLayout viewEmpty = ChatActivity.requireBinding(ChatActivity.this).viewEmpty;
                    Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                    viewEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                Intrinsics.checkNotNullParameter(e, "e");
                Snackbar.make(ChatActivity.requireBinding(ChatActivity.this).getRoot(), "Something went wrong.", Snackbar.LENGTH_LONG).show();
            }
        };
        ChatActivityBinding listBinding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recycle = listBinding.recycler;
        Intrinsics.checkNotNullExpressionValue(recycle, "binding.recycler");
        // The vertical layout manager is set before the adapter is attached, so rows can be laid
        // out as soon as data arrives.
        recycle.setLayoutManager(new LinearLayoutManager(this));
        listBinding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        recycle = listBinding.recycler;
        Intrinsics.checkNotNullExpressionValue(recycle, "binding.recycler");
        ChatAdapter chatAdapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        recycle.setAdapter(chatAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        ListenableAdapter chatAdapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Listening starts each time the activity becomes visible, so query updates reach the list
        // only while it is on screen.
        chatAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        ListenableAdapter chatAdapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Paired with onStart, so each visible period has one start and one stop of the adapter's
        // listening.
        chatAdapter.stopListening();
    }

    // Returns the view binding, failing if onCreate has not set it yet.
    public static final ChatActivityBinding requireBinding(ChatActivity activity) {
        ChatActivityBinding currentBinding = activity.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding;
    }
}
