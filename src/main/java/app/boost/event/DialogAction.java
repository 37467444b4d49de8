package app.boost.event;

/**
 * Values reported to an ActionListener through onAction, with a map carrying any extra data
 * for the action.
 */
public enum DialogAction {
    onClickNoCreditDialogYesButton,
    onIAPSuccess,
    onReleaseLongPress,
    onClick,
    onShowConfirmDialog,
    onShowNoCreditDialog,
    onCancel,
    onCallApiStart,
    onFail
}
