/*
 * Top-level string constants: one share link and two identifier strings.
 */
package game.figures13.utils

const val SHARE_LINK = "https://play.google.com/store/apps/details?id=game.figures13"
const val FREE_ADS_ID = "game.figure13.ads.free"
const val BUY_HINTS_ID = "game.figures13.game.hints"
