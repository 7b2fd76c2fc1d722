/*
 * Lists four information pages in a one-column RecyclerView and opens the tapped page in
 * WebContentActivity. onCreate sets up the layout and Remote Config, then populateGrid attaches a
 * GridAdapter that reports taps back here through OnItemClickListener. onItemClick picks a Remote
 * Config key by the item's id and parses that value as JSON. It then passes the "data" string to
 * the next screen as the "KeyData" extra.
 */
package com.zenlevio.homeopathy.kotlin.patient.aboutapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AboutAppActivityBinding;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.zenlevio.homeopathy.kotlin.util.GridSpacingDecoration;
import com.zenlevio.homeopathy.kotlin.commons.WebContentActivity;
import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homoeopathy.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class AboutAppActivity extends AppCompatActivity implements GridAdapter.OnItemClickListener {
   /**
    * Set in onCreate. Every onItemClick case reads it, so it is assigned before the grid can
    * receive taps.
    */
   private FirebaseRemoteConfig remoteConfig;
   private AboutAppActivityBinding binding;

   /**
    * List order is display order. The activity serves as both the adapter's Context and its click
    * listener, and onItemClick handles only ids 1 to 4.
    */
   private final void populateGrid() {
      List<GridItem> items = new ArrayList<>();
      items.add(new GridItem(3, R.string.about_cd_text, -1, -1));
      items.add(new GridItem(4, R.string.about_rp_text, -1, -1));
      items.add(new GridItem(1, R.string.about_tc_text, -1, -1));
      items.add(new GridItem(2, R.string.about_pc_text, -1, -1));
      RecyclerView grid = this.binding.grid;
      grid.setAdapter(new GridAdapter(this, items, this));
   }

   @Override
   public void onItemClick(final GridItem gridItem) {
      Intent intent;
      Gson gson;
      // Each case maps an id to one Remote Config key: 1 terms_conditions, 2 privacy_policy, 3
      // contact_details, 4 refund_policy. All four cases run the same steps. Any other id falls
      // out of the switch and nothing opens.
      switch(gridItem.getId()) {
      case 1: {
         gson = (new GsonBuilder()).create();
         String info = this.remoteConfig.getString("terms_conditions");
         // The value must be a JSON object whose "data" member is a string; that string is what
         // WebContentActivity receives.
         JsonObject jsonObject = gson.fromJson(info, JsonObject.class);
         final String content = jsonObject.get("data").getAsString();
         intent = new Intent(this, WebContentActivity.class);
         (new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent receiver) {
               this.applyData(receiver);
               return Unit.INSTANCE;
            }

            public final void applyData(Intent receiver) {
               receiver.putExtra("KeyData", content);
            }
         }).invoke(intent);
         // The three-argument overload with an options Bundle exists from API 16; older devices
         // take the two-argument call below.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result comes back to onActivityResult, so this acts
            // like a plain launch.
            this.startActivityForResult(intent, -1, null);
            return;
         }

         this.startActivityForResult(intent, -1);
         return;
      }
      case 2: {
         gson = (new GsonBuilder()).create();
         String info = this.remoteConfig.getString("privacy_policy");
         JsonObject jsonObject = gson.fromJson(info, JsonObject.class);
         final String content = jsonObject.get("data").getAsString();
         intent = new Intent(this, WebContentActivity.class);
         (new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent receiver) {
               this.applyData(receiver);
               return Unit.INSTANCE;
            }

            public final void applyData(Intent receiver) {
               receiver.putExtra("KeyData", content);
            }
         }).invoke(intent);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.startActivityForResult(intent, -1, null);
            return;
         }

         this.startActivityForResult(intent, -1);
         return;
      }
      case 3: {
         gson = (new GsonBuilder()).create();
         String info = this.remoteConfig.getString("contact_details");
         JsonObject jsonObject = gson.fromJson(info, JsonObject.class);
         final String content = jsonObject.get("data").getAsString();
         intent = new Intent(this, WebContentActivity.class);
         (new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent receiver) {
               this.applyData(receiver);
               return Unit.INSTANCE;
            }

            public final void applyData(Intent receiver) {
               receiver.putExtra("KeyData", content);
            }
         }).invoke(intent);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.startActivityForResult(intent, -1, null);
            return;
         }

         this.startActivityForResult(intent, -1);
         return;
      }
      case 4: {
         gson = (new GsonBuilder()).create();
         String info = this.remoteConfig.getString("refund_policy");
         JsonObject jsonObject = gson.fromJson(info, JsonObject.class);
         final String content = jsonObject.get("data").getAsString();
         intent = new Intent(this, WebContentActivity.class);
         (new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent receiver) {
               this.applyData(receiver);
               return Unit.INSTANCE;
            }

            public final void applyData(Intent receiver) {
               receiver.putExtra("KeyData", content);
            }
         }).invoke(intent);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.startActivityForResult(intent, -1, null);
            return;
         }

         this.startActivityForResult(intent, -1);
         return;
      }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = AboutAppActivityBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.toolbar);
      this.remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
      // A span count of 1 gives a single column, so the items are laid out as a vertical list.
      GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
      RecyclerView grid = this.binding.grid;
      grid.setLayoutManager(layoutManager);
      grid.addItemDecoration(new GridSpacingDecoration(1, 10, true));
      // This runs last, once the layout manager and decoration are in place and remoteConfig is
      // set.
      this.populateGrid();
   }
}
