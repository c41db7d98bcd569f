/*
 * Readable and writable input-mode property, implemented by InputModeHolder with validated writes.
 */
package input.mode

interface InputModeSource {
    var mode: InputMode
}
