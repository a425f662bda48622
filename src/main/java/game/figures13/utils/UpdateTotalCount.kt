/*
 * IEvent holding a user count, a total count and a level id.
 */
package game.figures13.utils

class UpdateTotalCount(val userCount: Int, val totalCount: Int, val levelId: Int) : IEvent
