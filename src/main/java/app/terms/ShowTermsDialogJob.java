/*
 * Suspend lambda that shows the terms and conditions dialog for one GameCoreActivity when its
 * coroutine runs. invoke builds a fresh copy with the given continuation through create and runs
 * invokeSuspend at once. The body has no suspension point, so it finishes in one step.
 */
package app.terms;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import com.obvavo.core.component.GameCoreActivity;
import com.obvavo.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 在协程中显示条款对话框的挂起代码块
 */
public final class ShowTermsDialogJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameCoreActivity activity;

    public ShowTermsDialogJob(GameCoreActivity gameCoreActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = gameCoreActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, and only the activity carries over to the new instance.
        return new ShowTermsDialogJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke runs on a new instance, so this lambda can be launched more than once.
        return ((ShowTermsDialogJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the dialog is shown.
        ResultKt.throwOnFailure(obj);
        // The second argument is always 2, and the method always returns Unit whatever happens to
        // the dialog.
        DialogTool.showTermsAndConditionsDialog(this.activity, 2);
        return Unit.INSTANCE;
    }
}
