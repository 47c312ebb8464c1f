/*
 * sysmem.c: the heap hook of newlib (malloc calls _sbrk).
 * The heap grows from the end of .bss ("end", from the linker script) up to
 * the reserved stack below _estack.
 */
#include <errno.h>
#include <stddef.h>
#include <stdint.h>

extern uint8_t end;
extern uint8_t _estack;
extern uint8_t _Min_Stack_Size;

static uint8_t *heap_end = NULL;

void *_sbrk(ptrdiff_t incr)
{
	const uint8_t *limit = &_estack - (uint32_t)&_Min_Stack_Size;
	uint8_t *prev_heap_end;

	if (heap_end == NULL)
		heap_end = &end;

	if (heap_end + incr > limit) {
		errno = ENOMEM;
		return (void *)-1;
	}

	prev_heap_end = heap_end;
	heap_end += incr;
	return prev_heap_end;
}
