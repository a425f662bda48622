/*
 * Names the actions that popups post on the RxBus, each wrapped in a PopupEvent.
 */
package game.figures13.game.popups

enum class PopupEvents {
    ShowScoreAdsMenu,
    ShowScoreAdsDialog,
    ClearField,
    ShowNext,
    ShowHintsPopup,
    RemoveAds,
    ShowShare,
    ShowLeaderBoard,
    ShowAchievements,
    ShowHintsAds,
    BuyHints,
    UseHint,
    TryUseHint
}
