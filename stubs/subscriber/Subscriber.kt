// Stand-in for firebase-sessions' SessionSubscriber (renamed): a subscriber to session changes.
package subscriber

interface Subscriber
