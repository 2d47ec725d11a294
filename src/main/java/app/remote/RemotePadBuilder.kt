package app.remote

import android.view.View

/** Builds the remote pad's key views from its layout XML; each key view gets [clickListener]. */
class RemotePadBuilder(var clickListener: View.OnClickListener?)
