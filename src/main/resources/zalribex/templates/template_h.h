<#-- Header of the SPI driver: one function per initializer and an exchange function per width in use. -->
/*
 * ${moduleName} driver, generated from the SPI module's configuration.
 */
#ifndef _${moduleName}_H
#define _${moduleName}_H

#include <stdint.h>

<#list initializers as init>
void ${moduleName}_${init.name}(void);
</#list>
<#if settings.width8 == "true">
uint8_t ${moduleName}_Exchange8bit(uint8_t data);
</#if>
<#if settings.width16 == "true">
uint16_t ${moduleName}_Exchange16bit(uint16_t data);
</#if>

#endif
