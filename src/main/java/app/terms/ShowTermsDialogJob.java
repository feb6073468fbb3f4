package app.terms;

import F0.p_2;

import J0.c;

import com.obvavo.core.component.GameCoreActivity;
import com.obvavo.core.dialog.DialogTool;

import kotlinx.coroutines.CoroutineScope;

import t0.j_2;

import x0.e_2;

import z0.i_2;

/**
 * 在协程中显示条款对话框的挂起代码块
 */
public final class ShowTermsDialogJob extends i_2 implements p_2 {
    public final GameCoreActivity activity;

    public ShowTermsDialogJob(GameCoreActivity gameCoreActivity, e_2 continuation) {
        super(2, continuation);
        this.activity = gameCoreActivity;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new ShowTermsDialogJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a new job through create and runs it at once; the coroutine scope
        // argument is not otherwise used.
        return ((ShowTermsDialogJob) create((CoroutineScope) coroutineScope, (e_2) continuation)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c.j(obj);
        // The second argument is always 2, and the method always returns j_2.a whatever happens to
        // the dialog.
        DialogTool.showTermsAndConditionsDialog(this.activity, 2);
        return j_2.a;
    }
}
