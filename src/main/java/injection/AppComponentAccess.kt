package injection

import androidx.fragment.app.Fragment
import app.di3.FragmentComponent
import com.bumptech.glide.d_2

/** The fragment's component (its injections, the app's and activity's components). */
fun Fragment.appComponent(): FragmentComponent = d_2.u(this)
