package app.account

/**
 * The state of one action on screen: [IdleState], [LoadingState] while a request is in flight,
 * then [DoneState] or [FailedState] with the text to show.
 */
sealed interface ActionState

/** Nothing running and nothing to show. */
data object IdleState : ActionState

/** A request is in flight. */
data object LoadingState : ActionState
