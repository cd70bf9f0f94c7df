/*
 * Resume state for PluginsViewModel.fetchAppList. invokeSuspend keeps the resumed value in result
 * and sets label's sign bit. It then re-enters fetchAppList with null and this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of PluginsViewModel.fetchAppList. */
public final class ReadJob extends m5.c_2 {
	public kotlin.jvm.functions.Function0 source;
	public int label;
	public Object result;
	public String name;
	public final PluginsViewModel owner2;

	public ReadJob(PluginsViewModel pluginsViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		owner2 = pluginsViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return owner2.fetchAppList(null, this);
	}
}
