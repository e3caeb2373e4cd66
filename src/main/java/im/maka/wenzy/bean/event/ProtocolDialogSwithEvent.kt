/*
 * Empty class with no fields, so any two instances carry identical information.
 */
package im.maka.wenzy.bean.event

class ProtocolDialogSwithEvent
