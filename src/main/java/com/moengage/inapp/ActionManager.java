/*
 * Carries out the actions attached to an in-app campaign's widgets. performAction is the single
 * entry point: it switches on the action type and hands the action to one private handler, and any
 * Exception a handler throws is logged there. Condition and user-input actions read the current
 * value of a rating widget inside the shown view and then feed their nested actions back through
 * performAction, so nesting can recurse to any depth. Handlers start an Android intent on the
 * given activity, record data through MoEHelper, notify the app's ActionCallbackListener, or ask
 * InAppController to remove the in-app.
 */
package com.moengage.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.moe.pushlibrary.activities.MoEActivity;
import com.moe.pushlibrary.utils.MoEHelperUtils;
import com.moengage.core.BaseActionManager;
import com.moengage.core.Logger;
import com.moengage.core.MoEUtils;
import com.moengage.evaluator.ConditionEvaluator;
import com.moengage.inapp.listeners.ActionCallbackListener;
import com.moengage.inapp.model.ActionCallbackEvent;
import com.moengage.inapp.model.InAppContext;
import com.moengage.inapp.model.actions.Action;
import com.moengage.inapp.model.actions.CallAction;
import com.moengage.inapp.model.actions.ConditionAction;
import com.moengage.inapp.model.actions.ConditionCase;
import com.moengage.inapp.model.actions.CopyAction;
import com.moengage.inapp.model.actions.CustomAction;
import com.moengage.inapp.model.actions.NavigateAction;
import com.moengage.inapp.model.actions.ShareAction;
import com.moengage.inapp.model.actions.SmsAction;
import com.moengage.inapp.model.actions.TrackDataAction;
import com.moengage.inapp.model.actions.UserInputAction;
import com.moengage.inapp.model.enums.ActionType;
import com.moengage.inapp.model.enums.NavigationType;
import com.moengage.widgets.MoERatingBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller class responsible for performing all the actions on the in-app.
 */
public class ActionManager extends BaseActionManager {

    /*
     * Performs an action on in-apps based on their type.
     */
    void performAction(Activity context, final View viewShown, Action action,
                       final InAppContext inAppContext) {

        // The try covers every handler, including the checked ClassNotFoundException from screen
        // navigation and runtime failures such as no activity matching an intent. These are logged
        // and dropped, so inside the nested-action loops one failing action does not stop the ones
        // after it.
        try {
            switch (action.actionType) {
                case DISMISS:
                    performDismissAction(context, action, viewShown, inAppContext);
                    break;

                // The call, share, sms, copy and track handlers receive only the campaign id,
                // which they use in their log messages.
                case CALL:
                    performCallAction(context, action, inAppContext.campaignId);
                    break;

                case SHARE:
                    performShareAction(context, action, inAppContext.campaignId);
                    break;

                case SMS:
                    performSmsAction(context, action, inAppContext.campaignId);
                    break;

                case COPY_TEXT:
                    performCopyAction(context, action, inAppContext.campaignId);
                    break;

                case TRACK_DATA:
                    performTrackAction(context, action, inAppContext.campaignId);
                    break;

                case NAVIGATE:
                    performNavigateAction(context, action, inAppContext);
                    break;

                case CUSTOM_ACTION:
                    performCustomAction(action, inAppContext);
                    break;

                case CONDITION_ACTION:
                    performConditionAction(context, viewShown, action, inAppContext);
                    break;

                case USER_INPUT:
                    performUserInputAction(context, viewShown, action, inAppContext);
                    break;

                // Any action type without a case here is only logged and nothing is performed.
                default:
                    Logger.error("INAPP_ActionManager onActionPerformed() : Not a valid action.");
            }

        } catch (Exception e) {
            Logger.errorWithException("INAPP_ActionManager onActionPerformed() : ", e);
        }

    }

    /**
     * Only the RATING input type is handled: the rating is read from the widget and applied to
     * each nested action. Any other input type falls through the switch with no effect.
     */
    private void performUserInputAction(Activity context, View viewShown,
        Action action, InAppContext inAppContext) {
        Logger.verbose("INAPP_ActionManager userInputAction() : Will try to capture user input.");
        if (!(action instanceof UserInputAction)) {
            Logger.error("INAPP_ActionManager userInputAction() : Not a valid User-Input action returning. " +
                "Campaign-id:" + inAppContext);
            return;
        }
        UserInputAction userInputAction = (UserInputAction) action;
        Logger.verbose("INAPP_ActionManager userInputAction() : User Input Action: " + userInputAction);

        switch (userInputAction.userInputType) {
            case RATING:
                // Widgets are looked up by their id offset by 30000, so widget id 12 is found as
                // view id 30012; performConditionAction uses the same offset.
                View ratingView = viewShown.findViewById(userInputAction.widgetId + 30000);
                if (ratingView == null) {
                    Logger.error("INAPP_ActionManager userInputAction() : Did not find widget with the " +
                        "given id.");
                    break;
                }

                if (ratingView instanceof MoERatingBar) {
                    float rating = ((MoERatingBar)ratingView).getRating();
                    // Nested actions run in list order. TRACK_DATA actions are handled here so
                    // that the rating can be injected into them. Everything else, including
                    // another condition or user-input action, is dispatched normally through
                    // performAction.
                    for (Action uncheckedAction : userInputAction.actions) {
                        if (uncheckedAction.actionType == ActionType.TRACK_DATA) {
                            TrackDataAction trackDataAction = (TrackDataAction) uncheckedAction;
                            switch (trackDataAction.trackType) {
                                // Stores the rating as a float attribute under the trimmed name;
                                // the action's configured value is not used on this path.
                                case USER_ATTRIBUTE:
                                    MoEHelper.getInstance(context).setUserAttributeFloat(
                                            trackDataAction.name.trim(), rating);
                                    break;

                                case EVENT:
                                    // The rating is written into the action's own attribute map,
                                    // which is created if absent, so the map keeps the "rating"
                                    // key after this call. A rating of 3.5 is sent as the event
                                    // property rating=3.5 alongside any configured attributes, and
                                    // an existing "rating" entry is overwritten.
                                    if (trackDataAction.attributes == null) {
                                        trackDataAction.attributes = new HashMap<String, Object>();
                                    }
                                    trackDataAction.attributes.put("rating", rating);
                                    trackEvent2(context, trackDataAction, inAppContext.campaignId);
                                    break;
                            }
                        } else {
                            performAction(context, viewShown, uncheckedAction, inAppContext);
                        }
                    }
                } else {
                    Logger.error("INAPP_ActionManager userInputAction() : Given view is not a rating " +
                        "widget.");
                }
                break;
        }
    }

    /**
     * Reads the rating widget, turns the rating into a JSON input and evaluates each condition
     * case against it. Cases are checked independently in list order, and every case that matches
     * runs its actions, so more than one case can fire for the same rating.
     */
    private void performConditionAction(Activity context, View viewShown,
        Action action, InAppContext inAppContext) {
        try {
            Logger.verbose("INAPP_ActionManager conditionAction() : Will try to perform actionType based on "
                + "condition.");
            if (!(action instanceof ConditionAction)) {
                Logger.error("INAPP_ActionManager conditionAction() : Not a valid Condition actionType. " +
                    "Will return. Campaign-id: " + inAppContext.campaignId);
                return;
            }
            ConditionAction conditionAction = (ConditionAction) action;
            Logger.verbose("INAPP_ActionManager conditionAction() : Condition Action: " +
                conditionAction);
            View ratingView = viewShown.findViewById(conditionAction.widgetId
                + 30000);
            if (ratingView == null) {
                Logger.error("INAPP_ActionManager userInputAction() : Did not find widget with the " +
                    "given id.");
                return;
            }

            if (!(ratingView instanceof MoERatingBar)) {
                Logger.error("INAPP_ActionManager userInputAction() : Given view is not a rating " +
                    "widget.");
                return;
            }
            // The input carries the rating under the key "rating"; a rating of 4.0 gives
            // {"rating":4.0}.
            float rating = ((MoERatingBar)ratingView).getRating();
            JSONObject inputJson = new JSONObject();
            inputJson.put("rating", rating);
            for (ConditionCase conditionCase : conditionAction.conditions) {
                JSONObject filterOperator = wrapInAndFilter(conditionCase.condition);
                ConditionEvaluator evaluator = new ConditionEvaluator(filterOperator, inputJson);
                boolean result = evaluator.evaluate();
                // A case whose condition is false is skipped. An exception from JSON building or
                // evaluation lands in the catch below and stops the remaining cases.
                if (result) {
                    for (Action actionToPerform : conditionCase.actions) {
                        performAction(context, viewShown, actionToPerform, inAppContext);
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithException("INAPP_ActionManager conditionAction() : ", e);
        }
    }

    /**
     * Builds {"filter_operator":"and","filters":[condition]}, so each single case condition
     * reaches ConditionEvaluator as a one-element AND group.
     */
    private JSONObject wrapInAndFilter(JSONObject filter) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put("filter_operator", "and");
        JSONArray filterArray = new JSONArray();
        filterArray.put(filter);
        wrapper.put("filters", filterArray);
        return wrapper;
    }

    /*
     * Performs tracking for user attributes and events.
     */
    private void performTrackAction(final Context context,
                                    Action action, String campaignId) {

        // Routes a TRACK_DATA action to event tracking or user-attribute tracking according to its
        // track type.
        Logger.verbose("INAPP_ActionManager trackAction() : Will try to track data.");

        if (!(action instanceof TrackDataAction)) {
            Logger.error("INAPP_ActionManager trackAction() : Not a valid track action." +
                " Campaign-id: " + campaignId);
            return;
        }

        TrackDataAction trackDataAction = (TrackDataAction) action;

        switch (trackDataAction.trackType) {
            case EVENT:
                trackEvent2(context, trackDataAction, campaignId);
                break;

            case USER_ATTRIBUTE:
                trackUserAttribute2(context, trackDataAction, campaignId);
                break;
        }
    }

    /**
     * Sets a user attribute under the trimmed name with the action's configured value. A name that
     * is empty after trimming, such as "  ", is rejected and nothing is tracked.
     */
    private void trackUserAttribute2(Context context,
                                    TrackDataAction trackDataAction, String campaignId) {
        Logger.verbose("INAPP_ActionManager trackUserAttribute() : Will try to track user attribute");

        if (MoEUtils.isEmptyString(trackDataAction.name.trim())) {
            Logger.error("INAPP_ActionManager trackUserAttribute() : Cannot track user attribute with"
                + " empty name. Campaign id: " + campaignId);
            return;
        }

        MoEHelper.getInstance(context).setUserAttribute(trackDataAction.name.trim(), trackDataAction.value);
    }

    /**
     * Tracks an event under the trimmed action name and copies every entry of the action's
     * attribute map into a PayloadBuilder as event properties. With no map, the event is sent with
     * empty properties. Plain track actions use this method, and so does performUserInputAction
     * after it adds the rating.
     */
    private void trackEvent2(Context context,
                            TrackDataAction trackDataAction, String campaignId) {
        Logger.verbose("INAPP_ActionManager trackEvent() : Will try to track event");

        if (MoEUtils.isEmptyString(trackDataAction.name.trim())) {
            Logger.error("INAPP_ActionManager trackEvent() : Event name is empty cannot track event. " +
                "Campaign id: " + campaignId);
            return;
        }

        PayloadBuilder properties = new PayloadBuilder();
        if (trackDataAction.attributes != null) {
            Set<Entry<String, Object>> entrySet = trackDataAction.attributes.entrySet();
            for (Entry<String, Object> entry : entrySet) {
                properties.putAttribute(entry.getKey(), entry.getValue());
            }
        }

        MoEHelper.getInstance(context).trackEvent(trackDataAction.name.trim(), properties);
    }

    /*
     * Performs navigation to an app screen, a deep link or a rich landing page.
     */
    private void performNavigateAction(Activity context,
                                              Action action, InAppContext inAppContext)
        throws ClassNotFoundException {

        // Works in three steps: validate the action, offer it to the app's listener, then build
        // and start an intent for its navigation type.
        Logger.verbose("INAPP_ActionManager navigateAction() : Will try to navigate user");

        if (!(action instanceof NavigateAction)) {
            Logger.error("INAPP_ActionManager navigateAction() : Not a valid navigation action." +
                " Campaign-id: " + inAppContext.campaignId);
            return;
        }

        NavigateAction navAction = (NavigateAction) action;

        Logger.verbose("INAPP_ActionManager navigateAction() : Navigation Action: " +
            navAction.toString());

        if (MoEUtils.isEmptyString(navAction.navigationUrl)) {
            Logger.error("INAPP_ActionManager navigateAction() : Navigation url empty, aborting "
                + "action. Campaign id: " + inAppContext.campaignId);
            return;
        }

        ActionCallbackListener listener = InAppModule.getInstance().getActionCallbackListener();

        // Rich landing pages are always opened by the SDK. For other navigation types the app's
        // ActionCallbackListener is asked first, and a true return means the app has handled it
        // and no intent is started.
        if (navAction.navigationType != NavigationType.RICH_LANDING) {
            if (listener.onNavigationAction(new ActionCallbackEvent(inAppContext.campaignId, inAppContext
                .campaignName, navAction))) {
                Logger.verbose("INAPP_ActionManager navigateAction() : Navigation handled by the app, "
                    + "SDK need not take any action");
                return;
            }
        }

        Intent i = null;
        switch (navAction.navigationType) {
            // A deep link opens through an ACTION_VIEW intent on the url, with the key-value pairs
            // appended as query parameters, and the system chooses the app that handles it.
            case DEEP_LINKING:
                i = new Intent(Intent.ACTION_VIEW, buildNavigationUri(navAction));
                break;

            case RICH_LANDING:
                // Rich landing opens MoEActivity and passes the full url, query parameters
                // included, as the string extra gcm_webUrl.
                i = new Intent(context, MoEActivity.class);
                i.putExtra("gcm_webUrl", buildNavigationUri(navAction).toString());
                break;

            case SCREEN:
                // For screen navigation the url field holds a fully qualified component class
                // name. An unknown name throws ClassNotFoundException, which performAction logs.
                i = new Intent(context, Class
                    .forName(navAction.navigationUrl));
                Bundle b = new Bundle();
                Map<String, Object> payload = navAction.keyValuePairs;
                if (payload != null) {
                    Set<Entry<String, Object>> entrySet = payload
                        .entrySet();
                    for (Entry<String, Object> entry : entrySet) {
                        // Every value is stored as a string through String.valueOf, so the integer
                        // 5 arrives as "5" and a null value as "null"; the target screen reads
                        // these extras as strings.
                        b.putString(entry.getKey(), String.valueOf(entry
                            .getValue()));
                    }
                    if (!b.isEmpty()) {
                        i.putExtras(b);
                    }
                }
                break;

            default:
                break;
        }

        // Navigation types without a case above leave the intent null, and nothing is started.
        if (i != null) {
            context.startActivity(i);
        }
    }

    /**
     * Appends each key-value pair as an encoded query parameter after any parameters the url
     * already has; pairs {id=7, tab=new} add id=7 and tab=new in the map's iteration order.
     * Without pairs, the parsed url is returned unchanged.
     */
    private Uri buildNavigationUri(NavigateAction navAction) {
        Uri navUrl = Uri.parse(navAction.navigationUrl);
        if (navAction.keyValuePairs == null) {
            return navUrl;
        }

        Uri.Builder uriBuilder = navUrl.buildUpon();
        Set<Entry<String, Object>> entrySet = navAction.keyValuePairs.entrySet();
        for (Entry<String, Object> entry : entrySet) {
            uriBuilder.appendQueryParameter(entry.getKey(),
                String.valueOf(entry.getValue()));
        }
        return uriBuilder.build();
    }

    /*
     * Performs custom actions.
     */
    private void performCustomAction(final Action action, final InAppContext inAppContext) {
        // Hands a custom action over to the app's ActionCallbackListener.
        Logger.verbose("INAPP_ActionManager customAction() : will try to trigger a custom action " +
            "callback");

        if (!(action instanceof CustomAction)) {
            Logger.error("INAPP_ActionManager customAction() : Not a valid custom action. Camapaign" +
                "-id: " + inAppContext.campaignId);
            return;
        }

        final CustomAction customAction = (CustomAction) action;
        final ActionCallbackListener listener = InAppModule.getInstance().getActionCallbackListener();

        // The callback is posted to InAppController's handler, so it runs later on that handler's
        // thread, after performAction has returned. An exception thrown by the listener is
        // therefore not caught by performAction's try.
        InAppController.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCustomAction(new ActionCallbackEvent(inAppContext
                    .campaignId, inAppContext.campaignName, customAction));
            }
        });
    }

    /*
     * Performs copying text on clipboard.
     */
    private void performCopyAction(Context context, Action action, String campaignId) {

        Logger.verbose("INAPP_ActionManager copyAction() : will try to copy text on clipboard");

        if (!(action instanceof CopyAction)) {
            Logger.error("INAPP_ActionManager copyAction() : Not a valid copy action. Campaign-id: " +
                campaignId);
            return;
        }

        CopyAction copyAction = (CopyAction) action;

        Logger.verbose("INAPP_ActionManager copyAction() : Copy Action: " + copyAction);

        if (MoEUtils.isEmptyString(copyAction.textToCopy)) {
            Logger.error("INAPP_ActionManager copyAction() : Text to copy is empty, aborting action"
                + ". Campaign id: " + campaignId);
            return;
        }

        // The action's message is passed along with the text; MoEHelperUtils decides what is done
        // with it.
        MoEHelperUtils.copyTextToClipboard(context, copyAction.textToCopy,
                copyAction.message);

    }

    /*
     * Performs sharing of text.
     */
    private void performShareAction(Context context, Action action, String campaignId) {

        Logger.verbose("INAPP_ActionManager shareAction() : will try to share text");

        if (!(action instanceof ShareAction)) {
            Logger.error("INAPP_ActionManager shareAction() : Not a valid share action. Campaign-id: " +
                campaignId);
            return;
        }

        ShareAction shareAction = (ShareAction) action;

        Logger.verbose("INAPP_ActionManager shareAction() : Share Action: " + shareAction);

        if (MoEUtils.isEmptyString(shareAction.shareText)) {
            Logger.error("INAPP_ActionManager shareAction() : Text to share is empty, aborting action"
                + ". Campaign id: " + campaignId);
            return;
        }

        // Sharing and dialing are carried out by intent helpers inherited from BaseActionManager.
        triggerShareIntent(context, shareAction.shareText);

    }

    /*
     * Performs dialing a number from the app.
     */
    private void performCallAction(Context context, Action action, String campaignId) {

        Logger.verbose("INAPP_ActionManager callAction() : will try to trigger call intent");

        if (!(action instanceof CallAction)) {
            Logger.error("INAPP_ActionManager callAction() : Not a valid call action. Campaign-id: " +
                campaignId);
            return;
        }

        CallAction callAction = (CallAction) action;

        Logger.verbose("INAPP_ActionManager callAction() : Call Action: " + callAction);

        // The number must be non-empty and must also pass the inherited isPhoneNumberValid check;
        // either failure logs the same message and aborts.
        if (MoEUtils.isEmptyString(callAction.phoneNumber) || !isPhoneNumberValid(callAction.phoneNumber)) {
            Logger.error("INAPP_ActionManager callAction() : Phone number is empty, aborting action. "
                + "Campaign-id: " + campaignId);
            return;
        }

        triggerCallIntent
            (context,
                callAction.phoneNumber);
    }

    /*
     * Performs initiating a text message intent for a user via the app.
     */
    private void performSmsAction(Context context, Action action,
                                  String campaignId) {

        Logger.verbose("INAPP_ActionManager smsAction() : will try to trigger sms intent");

        if (!(action instanceof SmsAction)) {
            Logger.error("INAPP_ActionManager smsAction() : Not a valid sms action returning. " +
                "Campaign-id: " + campaignId);
            return;
        }

        SmsAction smsAction = (SmsAction) action;

        Logger.verbose("INAPP_ActionManager smsAction() : Sms Action: " + smsAction);

        if (MoEUtils.isEmptyString(smsAction.phoneNumber) || MoEUtils.isEmptyString(smsAction.message)) {
            Logger.error("INAPP_ActionManager smsAction() : Either number or body is null Campaign id: "
                + campaignId);
            return;
        }

        // An smsto: uri with an ACTION_SENDTO intent opens a messaging app addressed to the
        // number, with the text prefilled from the sms_body extra; the message is not sent
        // automatically.
        Uri smsUri = Uri.parse("smsto:" + smsAction.phoneNumber);
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        messageIntent.putExtra("sms_body", smsAction.message);
        context.startActivity(messageIntent);
    }

    /*
     * Performs dismissal of the in-app from the View layout.
     */
    private void performDismissAction(Activity context, Action action,
                                      View viewShown, InAppContext inAppContext) {

        Logger.verbose("INAPP_ActionManager dismissAction() : Will try to dismiss in-app");

        // Removes the in-app view from the activity's in-app container, using the application
        // context. The controller is told about the dismissal only after the removal call returns.
        InAppController.getInstance().dismissInApp(inAppContext, context.getApplicationContext(),
            viewShown, InAppController.getInstance().getInAppContainer(context));
        InAppController.getInstance().onInAppDismissed(inAppContext);
    }
}
