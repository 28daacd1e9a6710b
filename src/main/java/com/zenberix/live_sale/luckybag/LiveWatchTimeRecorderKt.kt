package com.zenberix.live_sale.luckybag
