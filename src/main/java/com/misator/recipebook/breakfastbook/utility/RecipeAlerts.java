package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeDetailsActivity;
import com.misator.recipebook.breakfastbook.RecipeListActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeAlerts
{
    /**
     * Payload key and type names. The methods below read literal strings such as "type" and
     * "title" rather than these constants, so renaming a key means changing both the constant and
     * those literals.
     */
    public static final String ONESIGNAL_KEY_TYPE = "type";
    public static final String ONESIGNAL_KEY_TITLE = "title";
    public static final String ONESIGNAL_KEY_STORE_ID = "store_id";
    public static final String ONESIGNAL_KEY_RECIPE_ID = "recipe_id";
    public static final String ONESIGNAL_KEY_PARAM = "param";
    public static final String ONESIGNAL_KEY_BIG_PICTURE = "bigPicture";
    public static final String ONESIGNAL_KEY_TYPE_SINGLE_RECIPE = "single_recipe";
    public static final String ONESIGNAL_KEY_TYPE_RECIPES = "recipes";
    public static final String ONESIGNAL_KEY_TYPE_APP_RECOMMEND = "app_recommend";
    public static final String ONESIGNAL_KEY_TYPE_WISH = "wish";
    public static final String ONESIGNAL_KEY_TYPE_UPDATE = "update";
    /**
     * Case labels for the type switches, holding the same strings as the public
     * ONESIGNAL_KEY_TYPE_* values; switch on String needs compile-time constants like these.
     */
    private static final String ONE_SIGNAL_PUSH_APP_UPDATE = "update";
    private static final String ONE_SIGNAL_PUSH_WISH ="wish";
    private static final String ONE_SIGNAL_PUSH_RECIPE_LIST = "recipes";
    private static final String ONE_SIGNAL_PUSH_RECOMMENDED_APP = "app_recommend";
    private static final String ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION = "single_recipe";
    private static final String ONE_SIGNAL_PUSH_RECOMMENDED_APP_STORE_ID = "store_id";

    /**
     * Each id is compared with the payload's "actionSelected" value in PushAlertInActive. Each
     * caption is the text PushAlertActive puts on the positive button.
     */
    public static final String POSITIVE_BUTTON_APP_RECOMMENDATION_ID = "view_app";
    public static final String POSITIVE_BUTTON_APP_RECOMMENDATION_CAPTION = "VIEW APP";
    public static final String POSITIVE_BUTTON_UPDATE_ID = "update";
    public static final String POSITIVE_BUTTON_UPDATE_CAPTION = "UPDATE";
    public static final String POSITIVE_BUTTON_SINGLE_RECIPE_ID = "view_recipe";
    public static final String POSITIVE_BUTTON_SINGLE_RECIPE_CAPTION = "VIEW RECIPE";
    public static final String POSITIVE_BUTTON_RECIPES_ID = "view_recipes";
    public static final String POSITIVE_BUTTON_RECIPES_CAPTION = "VIEW RECIPES";
    /**
     * The dialog is built at once but shown only after 2000 ms. It closes 4000 ms after showing,
     * about 6 s after the call, unless OK closes it first. new Handler() binds to the calling
     * thread's Looper, so this must be called on a thread that has one, normally the main thread.
     */
    public static void shakeYourPhone(final Context context) {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.alert_shake))
                .create();

            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    // Any exception while showing, for example when the activity is gone after the
                    // 2 s delay, is caught and ignored, so the hint just does not appear.
                    try {
                        dialog.show();
                        // The animation is loaded with the application context, while the dialog
                        // and the vibrator still use the given context.
                        Animation shakeAnim = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake);
                        ImageView icon = (ImageView) dialog.getHolderView().findViewById(R.id.iv_alertshake_icon);
                        Button positive = (Button) dialog.getHolderView().findViewById(R.id.btn_alertshake_ok);
                        icon.startAnimation(shakeAnim);
                        positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {}
                            }
                        }, 4000);

                        // A 150 ms vibration accompanies the shaking icon.
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(150);
                    } catch (Exception e) {
                    }
                }
            }, 2000);

    }

    /**
     * Same flow as shakeYourPhone, but with the alert_tutorial_snap layout, no animation and a
     * 15000 ms auto-dismiss. The layout must contain a button with the btn_alertshake_ok id.
     * Otherwise setting the listener throws after show(), the exception is ignored, and neither
     * auto-dismiss nor vibration happens.
     */
    public static void snapTutorial(final Context context) {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.alert_tutorial_snap))
                .create();

            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        dialog.show();
                        Button positive = (Button) dialog.getHolderView().findViewById(R.id.btn_alertshake_ok);
                        positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {}
                            }
                        }, 15000);

                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(150);
                    } catch (Exception ignored) {}
                }
            }, 2000);
    }

    /**
     * Handles a push that arrives while the app is in the foreground. The context is
     * RecipeStatic.currentActivityContext, so that field must hold a live activity when this is
     * called. A payload without "type" does nothing. tempMsg is the body text and must be non-null
     * because equals is called on it.
     */
    public static void PushAlertActive(final JSONObject json,String tempMsg) throws JSONException {
        final Context context=RecipeStatic.currentActivityContext;
        if (json.has("type")) {

            // The dialog is centered, unlike the bottom-anchored hint dialogs.
            final DialogPlus dialog = DialogPlus.newDialog(context)
                    .setGravity(Gravity.CENTER)
                    .setContentHolder(new ViewHolder(R.layout.alert_push))
                    .create();
            // The dialog is shown first, and the views are then looked up and filled in on it.
            dialog.show();
            ImageView imgTile = (ImageView) dialog.findViewById(R.id.iv_alertShake_tileImage);
            TextView title = (TextView) dialog.findViewById(R.id.tv_alertshake_title);
            TextView message = (TextView) dialog.findViewById(R.id.tv_alertshake_content);
            Button btnPositive = (Button) dialog.findViewById(R.id.btn_alertshake_positive);
            Button btnNegative = (Button) dialog.findViewById(R.id.btn_alertshake_negative);
            // The image is loaded from the bigPicture URL, bypassing the memory cache and caching
            // the source on disk. Without bigPicture the image view is GONE, so the layout
            // collapses around it.
            if(json.has("bigPicture")){
                Glide.with(context).load(json.getString("bigPicture")).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgTile);
            }else{
                imgTile.setVisibility(View.GONE);
            }
            if(json.has("title")){
                title.setText(json.getString("title"));
            }else {
                title.setVisibility(View.GONE);
            }
            // An empty tempMsg hides the message view; for example, a push with only a title shows
            // the title and the buttons.
            if (!tempMsg.equals("")) {
                message.setText(tempMsg);

            }else {
                message.setVisibility(View.GONE);
            }

            // getString cannot fail for a missing key here because "type" was checked above. An
            // unknown type reaches default, and no caption or listener is set on either button.
            switch (json.getString("type")) {
                case ONE_SIGNAL_PUSH_APP_UPDATE:
                    btnPositive.setText(POSITIVE_BUTTON_UPDATE_CAPTION);
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Opens the store page for this app's own package.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName()));
                            context.startActivity(intent);
                        }
                    });
                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case ONE_SIGNAL_PUSH_RECOMMENDED_APP:
                    btnPositive.setText(POSITIVE_BUTTON_APP_RECOMMENDATION_CAPTION);
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                                // store_id is read only when the button is clicked. If it is
                                // missing, the JSONException is printed after the dialog is
                                // already dismissed, so the click just closes the dialog.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + json.getString("store_id")));
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION:
                    btnPositive.setText(POSITIVE_BUTTON_SINGLE_RECIPE_CAPTION);
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                dialog.dismiss();
                                // title, bigPicture and recipe_id are all required, and recipe_id
                                // travels as the item_url extra. A missing key throws before the
                                // analytics event and startActivity, leaving the dialog closed and
                                // nothing opened.
                                Intent intent = new Intent(context, RecipeDetailsActivity.class);
                                intent.putExtra("item_name", json.getString("title"));
                                intent.putExtra("item_image", json.getString("bigPicture"));
                                intent.putExtra("item_url", json.getString("recipe_id"));
                                // The analytics category, action and label are set one by one and
                                // then sent, so the three setters must run before sendEvent.
                                AnalyticsManager.setCATEGORY("Push Notification - App Active");
                                AnalyticsManager.setACTION(R.string.act_viewrecipe);
                                AnalyticsManager.setLABEL(R.string.lb_clicked);
                                AnalyticsManager.sendEvent();
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case ONE_SIGNAL_PUSH_RECIPE_LIST:
                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btnPositive.setText(POSITIVE_BUTTON_RECIPES_CAPTION);
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A recipes push without "param" only closes the dialog. "title" is
                            // required as well; if it is missing, getString throws after the
                            // dismiss, and no list is opened.
                            if (json.has("param")) {
                                try {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, RecipeListActivity.class);
                                    // "param" becomes the list extra and "title" the screen title
                                    // of RecipeListActivity.
                                    intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, json.getString("param"));
                                    intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, json.getString("title"));
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                case ONE_SIGNAL_PUSH_WISH:
                    // A wish has a single button: the negative button is hidden, and the positive
                    // button keeps its layout caption and only closes the dialog.
                    btnNegative.setVisibility(View.GONE);
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handles a notification the user opened, using the given context. If the payload has
     * "actionSelected", the id of the notification button pressed, the action runs only when it
     * equals the matching POSITIVE_BUTTON_*_ID. Without it, a plain tap runs the same action. For
     * example, type "update" with actionSelected "update" opens the store, while any other id does
     * nothing.
     */
    public static void PushAlertInActive(Context context, JSONObject json) throws JSONException {

        if (json.has("type")) {
            try {
                switch (json.getString("type")) {
                    case ONE_SIGNAL_PUSH_APP_UPDATE:
                        if (json != null) {
                            if (json.has("actionSelected")) {
                                if (json.getString("actionSelected").equals(POSITIVE_BUTTON_UPDATE_ID)) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case ONE_SIGNAL_PUSH_RECOMMENDED_APP:
                        if (json != null) {
                            if (json.has("actionSelected")) {
                                if (json.getString("actionSelected").equals(POSITIVE_BUTTON_APP_RECOMMENDATION_ID)) {
                                    // A missing store_id makes getString throw, and the outer
                                    // catch handles it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + json.getString("store_id")));
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + json.getString("store_id")));
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION:
                        if (json != null) {
                            if (json.has("actionSelected")) {
                                if (json.getString("actionSelected").equals(POSITIVE_BUTTON_SINGLE_RECIPE_ID)) {
                                    try {
                                        // Uses the same extras and analytics as the foreground
                                        // dialog, with the category marked "App Inactive" so the
                                        // two paths can be told apart.
                                        Intent intent = new Intent(context, RecipeDetailsActivity.class);
                                        intent.putExtra("item_name", json.getString("title"));
                                        intent.putExtra("item_image", json.getString("bigPicture"));
                                        intent.putExtra("item_url", json.getString("recipe_id"));
                                        AnalyticsManager.setCATEGORY("Push Notification - App Inactive");
                                        AnalyticsManager.setACTION(R.string.act_viewrecipe);
                                        AnalyticsManager.setLABEL(R.string.lb_clicked);
                                        AnalyticsManager.sendEvent();
                                        context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    Intent intent = new Intent(context, RecipeDetailsActivity.class);
                                    intent.putExtra("item_name", json.getString("title"));
                                    intent.putExtra("item_image", json.getString("bigPicture"));
                                    intent.putExtra("item_url", json.getString("recipe_id"));
                                    AnalyticsManager.setCATEGORY("Push Notification - App Inactive");
                                    AnalyticsManager.setACTION(R.string.act_viewrecipe);
                                    AnalyticsManager.setLABEL(R.string.lb_clicked);
                                    AnalyticsManager.sendEvent();
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case ONE_SIGNAL_PUSH_RECIPE_LIST:
                        if (json != null) {
                            if (json.has("actionSelected")) {
                                if (json.getString("actionSelected").equals(POSITIVE_BUTTON_RECIPES_ID)) {
                                    // Without "param", a recipes push does nothing, even when its
                                    // button was chosen.
                                    if (json.has("param")) {
                                        try {
                                            Intent intent = new Intent(context, RecipeListActivity.class);
                                            intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, json.getString("param"));
                                            // The title extra comes from "title", as in the
                                            // active dialog; without one, "param" stands in.
                                            intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, json.optString("title", json.getString("param")));
                                            context.startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                if (json.has("param")) {
                                    try {
                                        Intent intent = new Intent(context, RecipeListActivity.class);
                                        intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_LIST, json.getString("param"));
                                        intent.putExtra(RecipeStatic.RECIPE_LIST_ITEM_TITLE, json.optString("title", json.getString("param")));
                                        context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }


        }
    }
    /**
     * Another dispatcher that ignores "actionSelected" and launches every intent on
     * RecipeStatic.currentActivityContext. Both recipe screens get their intents from the
     * activities' own getIntent helpers, which receive the type string and the whole payload. Only
     * JSONException is caught here; other runtime errors, such as a failed launch, propagate to
     * the caller.
     */
    public static void PushAlertInActive1(Context context, JSONObject json) {
        if (json != null && json.has("type")) {
            try {
                switch (json.getString("type")) {
                    case "app_recommend":
                        Log.e("PUSH", "APP_RECOMMENDED");
                        // intent is declared in this case and reassigned in the "update" case,
                        // because all cases of a switch share one scope.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + json.getString("store_id")));
                        RecipeStatic.currentActivityContext.startActivity(intent);
                        break;
                    case "update":
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + RecipeStatic.currentActivityContext.getPackageName()));
                        RecipeStatic.currentActivityContext.startActivity(intent);
                        break;
                    // A wish opens no screen, so nothing happens.
                    case "wish":
                        break;
                    case "recipes":
                        Log.e("PUSH", "RECIPE_LIST_RECOMMENDATION");
                        // Passes the "recipes" type and the full payload, leaving the choice of
                        // extras to RecipeListActivity.getIntent.
                        RecipeStatic.currentActivityContext.startActivity(RecipeListActivity.getIntent
                                (RecipeStatic.currentActivityContext,
                                        ONE_SIGNAL_PUSH_RECIPE_LIST, json));
                        break;
                    case "single_recipe":
                        RecipeStatic.currentActivityContext.startActivity
                                (RecipeDetailsActivity.getIntent(RecipeStatic.currentActivityContext,
                                        ONE_SIGNAL_PUSH_RESULT_RECIPE_RECOMMENDATION, json));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
