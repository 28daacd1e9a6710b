/*
 * Evaluates a postfix (reverse Polish) expression whose tokens are separated by "|", returning a
 * Double. calculate walks the tokens left to right: numbers and named variables are pushed onto a
 * stack, and each of the six binary operators (+, -, *, /, max, min) pops two values and pushes
 * its result. checkStackSize guards every operator. The value left on top of the stack is the
 * answer, and any problem surfaces as an exception.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import kotlin.math.max
import kotlin.math.min

/**
 * @Description: 逆波兰求值
 * @ClassPath: com.ixtavan.syrabex.confucianism.config.constant.RPNCalculator
 */
object RPNCalculator {

    private const val TAG = "RPNCalculator"

    // 计算表达式，variables 是一个变量名到值的映射
    fun calculate(expression: String, variables: Map<String, Double> = HashMap()): Double {
        val stack = ArrayDeque<Double>()

        // Tokens are not trimmed, so "2 | 3|+" yields the tokens "2 " and " 3", which match
        // neither a variable nor a number and are rejected.
        val tokens = expression.split("|") // 按 | 分割表达式

        for (token in tokens) {
            try {
                when (token) {
                    "+" -> {
                        checkStackSize(stack, 2)
                        // The right operand is popped first, so order matters for non-commutative
                        // operators: "6|2|-" pops b=2 and a=6 and pushes 6-2=4.
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        stack.addLast(a + b)
                    }

                    "-" -> {
                        checkStackSize(stack, 2)
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        stack.addLast(a - b)
                    }

                    "*" -> {
                        checkStackSize(stack, 2)
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        stack.addLast(a * b)
                    }

                    "/" -> {
                        checkStackSize(stack, 2)
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        // An exact zero divisor is rejected; "1|0|/" throws instead of producing
                        // Infinity.
                        if (b == 0.0) {
                            throw ArithmeticException("Division by zero")
                        }
                        stack.addLast(a / b)
                    }

                    "max" -> {
                        checkStackSize(stack, 2)
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        stack.addLast(max(a, b))
                    }
                    "min" -> {
                        checkStackSize(stack, 2)
                        val b = stack.removeLast()
                        val a = stack.removeLast()
                        stack.addLast(min(a, b))
                    }
                    else -> {
                        // Variable names are looked up before numeric parsing, so a variable whose
                        // name is also a number takes priority. A token that is neither a variable
                        // nor a parseable number throws IllegalArgumentException.
                        val value = if (variables.containsKey(token)) {
                            variables[token]
                        } else {
                            token.toDoubleOrNull()
                        } ?: throw IllegalArgumentException("Invalid token: $token")

                        stack.addLast(value)
                    }
                }
            } catch (e: Exception) {
               // Rethrows the same exception unchanged, so callers see the original type and
               // message.
               throw e
            }
        }

        // Only the top value is returned and any values below it are ignored: "1|2" evaluates to
        // 2.
        return stack.lastOrNull() ?: throw IllegalStateException("Expression evaluation resulted in empty stack")
    }

    /**
     * Throws IllegalStateException when fewer than requiredSize values are on the stack. For
     * example, "3|+" has one operand where two are needed.
     */
    private fun checkStackSize(stack: ArrayDeque<Double>, requiredSize: Int) {
        if (stack.size < requiredSize) {
            throw IllegalStateException("Insufficient operands in stack")
        }
    }
}
