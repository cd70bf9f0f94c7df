/*
 * Resume state for runPluginAction on the held PluginRepository. Each resume records the value in
 * result and sets label's sign bit. It then re-enters runPluginAction with two null arguments and
 * this object.
 */
package app.evbefen.viewmodels;

/** Suspended state of PluginsViewModel.runPluginAction. */
public final class ListJob extends m5.c_2 {
	public Object pluginId;
	public kotlin.jvm.functions.Function0 action;
	public int label;
	public Object result;
	public final PluginRepository viewModel;

	public ListJob(PluginRepository pluginsViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = pluginsViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return viewModel.runPluginAction(null, null, this);
	}
}
