/*
 * Decides which in-app campaign, if any, may be shown now. selectCampaign walks the candidate list
 * in order, runs checkCampaignEligibility on each campaign and picks the first that passes,
 * reporting stats to InAppStatsTracker along the way. checkCampaignEligibility runs a fixed
 * sequence of checks and returns the EvaluationResult of the first one that fails, or SUCCESS. Its
 * time checks compare plain long values taken from DelayInfo and from the campaign's stored state.
 */
package com.moengage.inapp;

import com.moengage.core.Logger;
import com.moengage.core.MoEUtils;
import com.moengage.core.SdkConfig;
import com.moengage.inapp.model.DelayInfo;
import com.moengage.inapp.model.enums.EvaluationResult;
import com.moengage.inapp.model.meta.CampaignMeta;

import java.util.List;
import java.util.Set;

public class InAppEvaluator {
    /**
     * Returns false only when a blocked-screen list is given and it contains the activity name
     * exactly; a null list blocks nothing.
     */
    public boolean canShowOnActivity(String activityName, List<String> blockedActivityList) {
        if (blockedActivityList != null && blockedActivityList
            .contains(activityName)) {
            Logger.info("INAPP_InAppEvaluator canShowInAppOnActivity() : reason: in-app blocked on "
                + "screen. Screen Name: " + activityName);
            return false;
        }

        return true;
    }

    public com.moengage.inapp.model.meta.CampaignData selectCampaign(List<com.moengage.inapp.model.meta.CampaignData> campaignDataList,
        DelayInfo delayInfo, List<String> currentContexts) {

        // All candidates are reported as evaluated up front, before any of them is checked.
        InAppStatsTracker.getInstance().trackCampaignsEvaluated(campaignDataList);

        com.moengage.inapp.model.meta.CampaignData selectedCampaignData = null;
        int selectedIndex = -1;
        // The first SUCCESS wins, so list order decides priority. Each campaign rejected before
        // the winner has its failure reason tracked, and an empty list or no eligible campaign
        // returns null.
        for (int i = 0; i < campaignDataList.size(); i++) {
            com.moengage.inapp.model.meta.CampaignData campaignData = campaignDataList.get(i);

            EvaluationResult result = checkCampaignEligibility(campaignData,
                currentContexts, InAppController.getInstance().getCurrentActivityName(), delayInfo);
            if (result == EvaluationResult.SUCCESS) {
                selectedCampaignData = campaignData;
                selectedIndex = i;
                break;
            }
            // record why this campaign was not eligible
            InAppStatsTracker.getInstance().trackEvaluationFailure(campaignData, result);
        }

        // Every campaign after the winner is marked with the same timestamp and stat key. With
        // five candidates and the second selected, the third to fifth are marked. When nothing is
        // selected, no such stat is recorded.
        if (selectedCampaignData != null) {
            String currentTime = MoEUtils.getCurrentTimeString();
            for (int i = selectedIndex + 1;
                 i < campaignDataList.size(); i++) {
                InAppStatsTracker.getInstance().trackCampaignStat(campaignDataList.get(i).campaignMeta.campaignId,
                    currentTime, "PRT_HIGH_PRT_CMP_AVL");
            }
        }

        return selectedCampaignData;
    }

    public EvaluationResult checkCampaignEligibility(com.moengage.inapp.model.meta.CampaignData campaignData,
        List<String> currentContext, String currentActivity, DelayInfo delayInfo) {

        // Checks run in this order and the first failure is returned: blocked screen, global
        // delay, expiry, display screen, context, persistence, max count, same-campaign delay.
        CampaignMeta campaignMeta = campaignData.campaignMeta;
        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Evaluating campaign: " +
            campaignMeta.campaignId +
            "\n Campaign meta: " + campaignMeta + "\n Campaign state: " + campaignData.campaignState);


        // This check does not depend on the campaign, so on a blocked screen every campaign fails
        // here with BLOCKED_ON_SCREEN.
        if (!canShowOnActivity(currentActivity,
            SdkConfig.getConfig().inAppBlockedScreens)) {
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: in-app blocked on screen.");
            return EvaluationResult.BLOCKED_ON_SCREEN;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : InApp Blocked on " +
            "screen check passed.");

        //check global delay
        boolean isGlobalDelayPassed = delayInfo.lastShowTime + delayInfo.globalDelay
            <= delayInfo.currentTime;
        // The global delay has passed when lastShowTime + globalDelay is at most currentTime; 1000
        // + 300 against 1200 fails. A failing campaign returns GLOBAL_DELAY unless its frequency
        // capping sets ignoreGlobalDelay.
        if (!isGlobalDelayPassed && !campaignMeta.deliveryControl.frequencyCapping
            .ignoreGlobalDelay) {
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: global delay failure");
            return EvaluationResult.GLOBAL_DELAY;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Global minimum delay " +
            "check passed.");

        //check expiry

        if (campaignMeta.expiryTime < delayInfo.currentTime) {
            // The comparison is strict, so a campaign whose expiryTime equals the current time
            // still passes.
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign:" +
                " " + campaignMeta.campaignId
                + "reason: campaign expired");
            return EvaluationResult.EXPIRY;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Campaign expiry check " +
            "passed.");

        //check context screen
        String showInScreen = campaignMeta.displayControl.rules.screenName;
        // A null screen name means any screen; otherwise the name must equal the current activity
        // name exactly.
        if (showInScreen != null && !showInScreen
            .equals(currentActivity)) {
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: cannot show in-app on this screen");
            return EvaluationResult.INVALID_SCREEN;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay(): Show only in screen " +
            "check has passed ");

        //check context
        Set<String> contextList = campaignMeta.displayControl.rules.contexts;
        // Only campaigns with a non-empty context set are filtered. They pass when at least one
        // current context is in that set, so a required set {cart} with current contexts [home,
        // cart] passes, and they fail with INVALID_CONTEXT when no current contexts exist.
        if (contextList != null && !contextList.isEmpty()) {
            if (currentContext == null) {
                //context needed for this campaign is not present in current activity
                return EvaluationResult.INVALID_CONTEXT;
            }

            //check if any current context is as needed by campaign
            boolean contextPresent = false;
            for (String context : currentContext) {
                if (contextList.contains(context)) {
                    contextPresent = true;
                }
            }

            if (!contextPresent) {
                //context needed for this campaign is not present in current activity

                Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                    campaignMeta.campaignId + "reason: current contextList not as");
                return EvaluationResult.INVALID_CONTEXT;
            }
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay(): Context check has " +
            "passed.");

        // check if persistent
        if (!campaignMeta.deliveryControl.persistent
            && campaignData.campaignState.isClicked) {
            // A non-persistent campaign stops being shown once its state records a click;
            // persistent campaigns skip this check.
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: already clicked and campaign is not persistent");
            return EvaluationResult.PERSISTENT;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay(): Persistent check " +
            "passed.");

        //check max_times
        long show_max_time = campaignMeta.deliveryControl.frequencyCapping.maxCount;
        long shown_times = campaignData.campaignState.showCount;
        // A maxCount of 0 or less disables the cap. With maxCount 3, a campaign already shown 3
        // times returns MAX_COUNT.
        if (show_max_time > 0 && shown_times >= show_max_time) {
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: already shown max times");
            return EvaluationResult.MAX_COUNT;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay(): Max count check " +
            "passed.");

        //checkDelay between campaigns
        long campaignDelay = campaignMeta.deliveryControl.frequencyCapping.minimumDelay;
        long lastShownTime = campaignData.campaignState.lastShowTime;

        // Follows the same rule as the global delay, but uses the campaign's own last show time.
        // lastShowTime 500, minimumDelay 100 and currentTime 600 passes, since 600 <= 600.
        boolean isSameCampaignDelayPassed = lastShownTime + campaignDelay <= delayInfo.currentTime;

        if (!isSameCampaignDelayPassed) {
            Logger.info("INAPP_InAppEvaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                campaignMeta.campaignId + "reason: minimum delay between same campaign");
            return EvaluationResult.CAMPAIGN_DELAY;
        }

        Logger.verbose("INAPP_InAppEvaluator isCampaignEligibleForDisplay(): Minimum delay between "
            + "same campaign check passed.");
        return EvaluationResult.SUCCESS;
    }

    /**
     * Returns true whenever checkDelay is false. Otherwise the sum must be strictly below
     * currentTime, so lastShownTime 1000, minDelay 300 and currentTime 1300 gives false.
     */
    public boolean isDelayPassed(long lastShownTime, long currentTime, long minDelay,
        boolean checkDelay) {
        return !checkDelay || (lastShownTime + minDelay) < currentTime;
    }
}
