// Stand-ins for Firestore's credential-change internals (obfuscated L3, M3, N3; Firestore is not
// served): the parameters, the user and the receiver that ViewActionRunnable kind 3 hands on.
package L3

class i_2
