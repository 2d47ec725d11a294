// Stand-ins for Firestore's executor wrappers (obfuscated names): a semaphore released after a run (g_2, m_2),
// a start time (j_2).
package U3

import java.util.concurrent.Semaphore

class g_2(val a: Semaphore = Semaphore(0))
class j_2 { var g = 0L }
class m_2(val b: Semaphore = Semaphore(0))
